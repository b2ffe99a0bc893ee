/*
 * Shows a full-screen options dialog: a scrollable list of entries from Optionspop.getSettings
 * rendered by OptionsAdapter, plus two close controls and two controls that open SettingsActivity.
 * getInstance keeps one fragment in a static field, and onCreateDialog sets up the window, binds
 * the views and wires the listeners each time the dialog is created. The adapter receives this
 * fragment itself and is exposed through the public mAdapter field.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.adapters.OptionsAdapter;
import com.example.hmo.bns.models.Optionspop;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class optionspop extends DialogFragment {

    private static DialogFragment dialogFragment;
    private LinearLayout back;
    private ImageButton backbtn;
    private ImageButton btnsetting;
    private LinearLayout gosetting;
    private ScrollView mscroll;
    private LinearLayout proposeruneville;
    private Button proposer;
    private EditText ville;
    private LinearLayout blockproposer;
    private Button cancel;
    private RecyclerView mRecyclerView;
    private ArrayList myDataset;
    public OptionsAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;

    private TextView contactus;
    private Dialog dialog;


    /**
     * Creates the fragment on the first call only; later calls return that same object.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new optionspop();
        }
        return dialogFragment;
    }


    /**
     * Starts the settings screen while the fragment is still attached, so getActivity() still
     * gives the host, and then closes this dialog.
     */
    final void gotothesetting() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
        dismiss();
    }

    /**
     * Hides the keyboard for whichever view holds focus in the host activity and ignores the view
     * argument. If nothing is focused, getCurrentFocus() returns null and the resulting exception
     * is swallowed.
     */
    public void hideKeyBoard(View view) {
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /*normal pop*/
        dialog = new Dialog(getActivity());
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Applied to the host activity's window, so the activity is resized instead of covered
        // while the keyboard is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.pop_option);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mscroll = dialog.findViewById(R.id.scrolloption);
        // Keeps the scroll bar visible instead of letting it fade out.
        mscroll.setScrollbarFadingEnabled(false);
        back = dialog.findViewById(R.id.back);
        gosetting = dialog.findViewById(R.id.gosetting);

        backbtn = dialog.findViewById(R.id.backbtn);
        btnsetting = dialog.findViewById(R.id.btnsetting);
        gosetting = dialog.findViewById(R.id.gosetting);

        /*pop listeners*/


        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                optionspop.this.dismiss();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                optionspop.this.dismiss();
            }
        });

        // gosetting and btnsetting both route through gotothesetting, just as back and backbtn
        // both only dismiss.
        gosetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotothesetting();
            }
        });
        btnsetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotothesetting();
            }
        });

        //set data to recyclerview
        myDataset = Optionspop.getSettings(getActivity());
        mRecyclerView =dialog. findViewById(R.id.optionsListRecyclerView);
        mLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The dataset passed here is fetched afresh on every creation rather than kept from an
        // earlier showing.
        mAdapter = new OptionsAdapter(myDataset, getActivity(),optionspop.this);
        mRecyclerView.setAdapter(mAdapter);

        // Shown only when the host activity is not finishing; the dialog is returned either way.
        if(!getActivity().isFinishing())
            dialog.show();



        return dialog;
    }


}
