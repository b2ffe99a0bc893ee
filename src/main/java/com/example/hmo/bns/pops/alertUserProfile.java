/*
 * Builds a bottom-anchored dialog listing the actions offered on one user's profile.
 * onCreateDialog sets up the window and asks OptionUserProfile for the options that fit the given
 * user. It passes them, with this fragment, the user and a news adapter, to an OptionsUserAdapter
 * that handles the clicks. Both public fields are read only when the dialog is created, so they
 * must be set before the fragment is shown.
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
import com.example.hmo.bns.adapters.OptionsUserAdapter;
import com.example.hmo.bns.models.OptionUserProfile;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Bottom-sheet of actions on a user's profile, such as unfollow, block or report.
 */
public class alertUserProfile extends DialogFragment {
    private RecyclerView mRecyclerView;
    private OptionsUserAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Options for this user, rebuilt on each onCreateDialog call.
     */
    private ArrayList myDataset = new ArrayList();
    public User user;
    public NewsAdapter newsadapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow( 0,Helpers.setDialogLayout(dialog, R.layout.pop_banne_news_source, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),dialog,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.optionDialogListRecyclerView);
        // Cleared so a second onCreateDialog on the same instance does not repeat the options.
        myDataset.clear();
        myDataset.addAll(OptionUserProfile.getOptionsUserProfile(user, getActivity()));
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OptionsUserAdapter(myDataset, getActivity(), this, user, newsadapter);
        mRecyclerView.setAdapter(mAdapter);
        // Skipped when the activity is finishing; the dialog is returned regardless.
        if(!getActivity().isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

}
