/*
 * Builds a bottom dialog listing post options for one news item, taken from
 * OptionPost.getOptionsPost with the mine flag and the content. The caller must call init before
 * the dialog is created. init's values pass to OptionPostAdapter along with this fragment, so
 * option rows can act on the item, the news list and its adapter.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.OptionPostAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.ViewPagerAdapter;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ThreeDots_Post extends DialogFragment {
    private RecyclerView mRecyclerView;
    private OptionPostAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private News content;
    private UserContent post;
    /**
     * Passed to getOptionsPost together with content; false until init sets it.
     */
    private Boolean mine = false;
    private ArrayList myDataset = new ArrayList();
    private NewsAdapter adapter;
    private ArrayList newsList;
    public ViewPagerAdapter vpAdapter;
    private Boolean isfromnewslist = true;
    public int fromswipePostFragment = 0;
    public int position = 0;

    /**
     * Stores the values onCreateDialog needs; call it before the dialog is shown.
     */
    public void init(Boolean mine ,News content ,UserContent post ,ArrayList newsList ,NewsAdapter adapter , Boolean isfromnewslist , ViewPagerAdapter vpAdapter) {
        this.mine = mine;
        this.content = content;
        this.post = post;
        this.newsList = newsList;
        this.adapter = adapter;
        this.isfromnewslist = isfromnewslist;
        this.vpAdapter = vpAdapter;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(0,Helpers.setDialogLayout(dialog , R.layout.pop_three_dots_post , ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT),dialog,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.optionDialogListRecyclerView);
        // myDataset is a field, so clearing it keeps a repeat call from appending a second copy of
        // the options.
        myDataset.clear();
        // If building the options fails, the list stays empty and the dialog still opens.
        try{myDataset.addAll(com.example.hmo.bns.models.OptionPost.getOptionsPost(getActivity() , mine ,content));

        }catch (Exception ignored){}

        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new OptionPostAdapter(myDataset, getActivity(), this, content, adapter, newsList , isfromnewslist);
            mRecyclerView.setAdapter(mAdapter);
        }catch (Exception ignored){}

        return dialog;
    }



}
