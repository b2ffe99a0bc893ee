/*
 * Builds a bottom-anchored dialog listing the options for a weather news item. onCreateDialog
 * styles the window, fills myDataset from OptionWeather.getOptions and hands it to an
 * OptionWeatherOption adapter, together with this fragment, the caller's news item, its
 * NewsAdapter and its list. The public fields are read once, when onCreateDialog builds the
 * adapter, so they have to be set before the dialog is created. It extends the platform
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
import com.example.hmo.bns.adapters.OptionWeatherOption;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionWeather;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popOptionMoreWeather extends DialogFragment {
/**
 * The caller's list, passed unchanged to the adapter together with the news item and its adapter.
 */
public ArrayList mDataset;
    public News news;
    public NewsAdapter adaper;

    private OptionWeatherOption mAdapter;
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
            // Full width, only as tall as the option list, and anchored to the bottom by the
            // gravity below.
            view.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.optionDialogListRecyclerView);

            // Cleared so that a repeated onCreateDialog on the same fragment does not list each
            // option twice.
            myDataset.clear();

            myDataset.addAll(OptionWeather.getOptions(getActivity()));

            mLayoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Passing this lets the adapter reach the fragment that shows it.
            mAdapter = new OptionWeatherOption(myDataset, getActivity(), this,news, adaper,mDataset );

            mRecyclerView.setAdapter(mAdapter);
            // Nothing is caught here, so a failed step throws out of onCreateDialog; show() is
            // skipped while the activity is finishing.
            if (!getActivity().isFinishing()) view.show();
        }

        return view;
    }

}
