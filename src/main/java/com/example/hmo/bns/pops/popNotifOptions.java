/*
 * Builds a bottom-anchored dialog listing the options for one notification. onCreateDialog styles
 * the window, loads Option_notification.getOptions into myDataset and gives that list to an
 * OptionsNotifAdapter, together with this fragment and the caller's notification, its adapter and
 * its dataset. Those public fields are read only when onCreateDialog builds the adapter, so a
 * caller sets them before the dialog is created. It extends the platform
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

import com.example.hmo.bns.adapters.NotificationAdapter;
import com.example.hmo.bns.adapters.OptionsNotifAdapter;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.Option_notification;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popNotifOptions extends DialogFragment {

    /**
     * Public so the caller can supply the notification, its adapter and its list before the dialog
     * is built.
     */
    public Notification notification;
    public NotificationAdapter adaper;
    public ArrayList notificationDataset;

    private OptionsNotifAdapter mAdapter;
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
            // Must come before setContentView, or requestFeature throws.
            view.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            view.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            view.setContentView(R.layout.pop_banne_news_source);
            // Full width with wrap-content height; together with the bottom gravity this makes a
            // sheet along the bottom edge.
            view.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent window background leaves only the layout's own drawing visible.
            view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.optionDialogListRecyclerView);
            // Emptied first so that re-creating the dialog on the same fragment does not duplicate
            // the options.
            myDataset.clear();

            myDataset.addAll(Option_notification.getOptions(getActivity()));

            mLayoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Passing this lets the adapter reach the fragment that shows it.
            mAdapter = new OptionsNotifAdapter(myDataset, getActivity(), this,notificationDataset, adaper, notification);

            mRecyclerView.setAdapter(mAdapter);
            // No try block surrounds these steps, so any exception leaves onCreateDialog; show()
            // is skipped while the activity is finishing.
            if (!getActivity().isFinishing()) view.show();
        }

        return view;
    }
}
