/*
 * Builds a bottom-anchored dialog listing the options for a sports news item. onCreateDialog
 * styles the window, loads OptionSport.getOptions into myDataset and passes it to an
 * OptionSportAdapter, together with this fragment, the caller's news item, its NewsAdapter and its
 * list. The public fields are read only when the adapter is built, so they need to be set before
 * the dialog is created. It extends the platform android.app.DialogFragment.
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
import com.example.hmo.bns.adapters.OptionSportAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionSport;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popOptionSport extends DialogFragment {
/**
 * The caller's list, passed to the adapter together with the news item and its adapter.
 */
public ArrayList mDataset;
    public News news;
    public NewsAdapter adaper;

    private OptionSportAdapter mAdapter;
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
            // Has to precede setContentView, or requestFeature throws.
            view.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            view.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            view.setContentView(R.layout.pop_banne_news_source);
            // Full width, wrap-content height, and bottom gravity: the options form a sheet along
            // the lower edge.
            view.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.optionDialogListRecyclerView);

            // Emptied first so that re-creating the dialog on the same fragment does not duplicate
            // the options.
            myDataset.clear();

            myDataset.addAll(OptionSport.getOptions(getActivity()));

            mLayoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Passing this lets the adapter reach the fragment that shows it.
            mAdapter = new OptionSportAdapter(myDataset, getActivity(), this,news, adaper,mDataset );

            mRecyclerView.setAdapter(mAdapter);
            // Without a try block, any exception above leaves onCreateDialog; show() is skipped
            // only while the activity is finishing.
            if (!getActivity().isFinishing()) view.show();
        }

        return view;
    }

}
