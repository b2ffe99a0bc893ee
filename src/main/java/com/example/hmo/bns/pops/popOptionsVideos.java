/*
 * Builds a bottom-anchored dialog listing the options for a video block news item. onCreateDialog
 * styles the window, fills myDataset from optionBlockVideo.getOptions and gives it to an
 * OptionBlockVideoAdapter, together with this fragment, the caller's news item, its NewsAdapter
 * and its list. These public fields are read only once, when onCreateDialog builds the adapter, so
 * the caller sets them before the dialog is created. It extends the platform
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

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.OptionBlockVideoAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.optionBlockVideo;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popOptionsVideos extends DialogFragment {
/**
 * The caller's list, handed to the adapter along with the news item and its adapter.
 */
public ArrayList mDataset;
    public News news;
    public NewsAdapter adaper;

    private OptionBlockVideoAdapter mAdapter;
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
            // Must come before setContentView, otherwise requestFeature throws.
            view.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            view.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            view.setContentView(R.layout.pop_banne_news_source);
            // Full width but only as tall as the option list; the bottom gravity below anchors it
            // to the screen's lower edge.
            view.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.optionDialogListRecyclerView);

            // Cleared so that calling onCreateDialog again on the same fragment does not append
            // the options a second time.
            myDataset.clear();

            myDataset.addAll(optionBlockVideo.getOptions(getActivity()));

            mLayoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Passing this lets the adapter reach the fragment that shows it.
            mAdapter = new OptionBlockVideoAdapter(myDataset, getActivity(), this,news, adaper,mDataset );

            mRecyclerView.setAdapter(mAdapter);
            // No exception is caught here, so a failure leaves onCreateDialog; show() is skipped
            // while the activity is finishing.
            if (!getActivity().isFinishing()) view.show();
        }

        return view;
    }

}
