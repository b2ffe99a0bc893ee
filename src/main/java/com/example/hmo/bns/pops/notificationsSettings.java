/*
 * Shows a bottom-anchored, content-height dialog listing the notification settings returned by
 * Setting.getNotificationsSettings, rendered by SettingsAdapter in a single vertical column.
 * getInstance keeps one fragment in a static field, and onCreateDialog rebuilds the window and the
 * list each time the dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.SettingsAdapter;
import com.example.hmo.bns.models.Setting;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class notificationsSettings extends DialogFragment {

    private static DialogFragment dialogFragment;
    private RecyclerView mRecyclerView;
    private ArrayList myDataset;
    private SettingsAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;


    /**
     * Lazily creates the single fragment; every later call returns the same object.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new notificationsSettings();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /*normal pop*/
        Dialog        dialog=new Dialog(getActivity());

        WindowManager.LayoutParams wmlp =new WindowManager.LayoutParams();
        // Copies the existing attributes so that only the animation style changes when they are
        // written back.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.pop_notifications_settings);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        mRecyclerView =(RecyclerView) dialog.findViewById(R.id.settingsListRecyclerView);

        // The dataset is fetched again on every creation rather than kept from a previous showing.
        myDataset= Setting.getNotificationsSettings(getActivity());
        mLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SettingsAdapter(myDataset, getActivity());
        mRecyclerView.setAdapter(mAdapter);


          // Shown only when the host activity is not finishing; the dialog is returned in both
          // cases.
          if(!getActivity().isFinishing())
            dialog.show();


        return dialog;
    }




}
