/*
 * Full-screen dialog where the user picks a local city through an autocomplete field backed by
 * SuggestionAdapter. Picking a suggestion calls News.getCacheNews, stores the city through
 * Tools.putLocalCityWithTopicManagement, hides the keyboard and moves to the dashboard via
 * LocationActivity. A "propose" button swaps itself for a proposal block, and cancel swaps them
 * back. Both contact links open a fresh contactUs dialog. getInstance returns one shared fragment
 * instance.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.LocationActivity;
import com.example.hmo.bns.adapters.SuggestionAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class selectLocalCity extends DialogFragment{
    private static DialogFragment dialogFragment;
    public static DialogFragment getInstance()
    {
        if(dialogFragment==null)
            dialogFragment= new selectLocalCity();
        return dialogFragment;
    }
    private Button cancel;
    Button proposer;
    private LinearLayout back;
    private EditText ville;
    LinearLayout blockproposer;
    private LinearLayout proposeruneville;
    private TextView contactus;

    private Dialog dialog;



    /**
     * Hides the keyboard for whatever view has focus in the activity, not for v. If nothing has
     * focus, the null token throws and the exception is swallowed.
     */
    public void hideKeyBoard(View v)
    {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }catch(Exception e)
        {

        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
         dialog = new Dialog(getActivity());
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog,params);
        params.windowAnimations= R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Changes the host activity's window, not the dialog's. The resize mode stays in effect
        // after this dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.pop_select_local);
        dialog.getWindow().setLayout(-1,-1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER);
        // actw and ville are both looked up by R.id.txtVille, so they are the same view.
        AutoCompleteTextView actw = dialog.findViewById(R.id.txtVille);
        actw.setAdapter(new SuggestionAdapter(getActivity(), actw.getText().toString()));
        ville = dialog.findViewById(R.id.txtVille);
        proposer = dialog.findViewById(R.id.proposer);
        blockproposer = dialog.findViewById(R.id.blockproposer);
        cancel = dialog.findViewById(R.id.cancel);
        back = dialog.findViewById(R.id.back);
        proposeruneville = dialog.findViewById(R.id.proposerville);
        contactus = dialog.findViewById(R.id.contactus);

        // The adapter item at pos is cast to City, so SuggestionAdapter must hold City objects.
        actw.setOnItemClickListener((parent, view, pos, id) -> {
            News.getCacheNews(getActivity(),-9,0,0);
            City localCity = (City) parent.getAdapter().getItem(pos);
            Tools.putLocalCityWithTopicManagement(getActivity(),localCity);
            hideKeyBoard(view);
            // If navigation throws, the dialog is simply dismissed, after the city has already
            // been stored.
            try{LocationActivity.GoToDashboardFromLocal(getActivity());}
            catch (Exception e){dismiss();}
        });
        // Swaps the propose button for the proposal block. The cancel listener below does the
        // reverse.
        proposer.setOnClickListener(v->{
            proposer.setVisibility(View.GONE);
            blockproposer.setVisibility(View.VISIBLE);
        });
        contactus.setOnClickListener(v->{
            // This local dialog is a new contactUs fragment and hides the dialog field inside the
            // lambda. It is shown only if the activity is not finishing, with an empty tag.
            DialogFragment dialog = new contactUs();
            if(!getActivity().isFinishing())
            {dialog.show(getActivity().getFragmentManager(),"");}

        });
        proposeruneville.setOnClickListener(v->{
            DialogFragment dialog = new contactUs();
            if(!getActivity().isFinishing())
            {dialog.show(getActivity().getFragmentManager(),"");}

        });
        cancel.setOnClickListener(v->{
            proposer.setVisibility(View.VISIBLE);
            blockproposer.setVisibility(View.GONE);
        });
        back.setOnClickListener(v->{
            dismiss();
        });
        ville.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus)
                hideKeyBoard(v);
        });
        // The search action is reported as handled, so the keyboard's default action does not run.
        // Other actions return false.
        ville.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                return true;
            }
            return false;
        });

        // Shows the dialog only while the host activity is alive, as selectEdition does.
        if(!getActivity().isFinishing())
        {dialog.show();}

        return dialog;
    }
    }
