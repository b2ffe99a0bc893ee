/*
 * Builds a bottom-anchored dialog that lists the options for one message notification.
 * onCreateDialog sizes and styles the window, fills myDataset from Option_message.getOptions and
 * hands it to an OptionMessageAdapter, together with this fragment and the caller's notification,
 * adapter and dataset. The three public fields are read only once, when that adapter is built, so
 * they need to be set before the dialog is created. It extends the platform
 * android.app.DialogFragment.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NotifMessageAdapter;
import com.example.hmo.bns.adapters.OptionMessageAdapter;
import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.models.Option_message;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popMessageOptions extends DialogFragment {

    /**
     * Set by the caller and passed to the adapter along with the adapter and dataset it belongs
     * to.
     */
    public NotifMessage notification;
    public NotifMessageAdapter adaper;
public ArrayList notificationDataset;
    private OptionMessageAdapter mAdapter;
   private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;


    private ArrayList myDataset = new ArrayList();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog view = new Dialog(getActivity());
        {
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(view.getWindow().getAttributes());
            wmlp.windowAnimations = R.style.DialogAnimation;
            view.getWindow().setAttributes(wmlp);
            // Must run before setContentView, otherwise requestFeature throws.
            view.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            view.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            view.setContentView(R.layout.pop_banne_news_source);
            // Full width but only as tall as its content, and the bottom gravity below places it
            // at the screen's lower edge.
            view.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.optionDialogListRecyclerView);
            // Cleared first so that a second onCreateDialog on the same fragment does not append
            // the options twice.
            myDataset.clear();

            myDataset.addAll(Option_message.getOptions(getActivity()));

            mLayoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Passing this lets the adapter reach the fragment that shows it.
            mAdapter = new OptionMessageAdapter(myDataset, getActivity(), this,notificationDataset, adaper, notification);

            mRecyclerView.setAdapter(mAdapter);
            // Nothing here catches exceptions, so a failed lookup or call leaves onCreateDialog by
            // throwing; show() is skipped only while the activity is finishing.
            if (!getActivity().isFinishing()) view.show();
        }

        return view;
    }
}
