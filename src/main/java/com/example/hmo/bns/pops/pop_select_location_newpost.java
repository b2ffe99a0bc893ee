/*
 * A full-screen dialog for choosing a city for a new post through an autocomplete field.
 * SuggestionAdapter supplies the suggestions; picking one calls News.getCacheNews, hides the
 * keyboard, passes the City to the host NewPostActivity through putCityName and dismisses. The
 * send and cancel buttons only dismiss, without passing any city. The host activity has to be a
 * NewPostActivity, or the cast in the item listener throws. A single instance is cached statically
 * through getInstance.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.util.Helpers;

import com.example.hmo.bns.NewPostActivity;
import com.example.hmo.bns.adapters.SuggestionAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;

import ma.safe.bnflash.R;

public class pop_select_location_newpost extends DialogFragment {

    private static DialogFragment dialogFragment = null;
    private Button btnsend;
    /**
     * Set from the same view id as the AutoCompleteTextView bus, so both refer to one view.
     */
    private EditText ville;
    private ImageButton ic_cancel;

    /**
     * The cached instance is a pop_select_location_newpost.
     */
    public static DialogFragment getInstance() {

        if (dialogFragment == null) {
            dialogFragment = new pop_select_location_newpost();
        }
        return dialogFragment;
    }

    /**
     * The view argument is not used; the window token comes from the activity's focused view, and
     * if nothing has focus the null is caught and the keyboard stays as it is.
     */
    public void hideKeyBoard(View view) {
        try {

            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        int defaultFlag = 1;
        int fullscreenFlag = 1024;
        int noLimitFlag = 1024;
        Helpers.applyWindowParams(dialog, params, defaultFlag, fullscreenFlag, noLimitFlag);

        int dialogDesign = 0;
        int layoutResId = R.layout.pop_select_city_new_post;
        int layoutWidth = -1;
        // Width and height both -1 (MATCH_PARENT), so the dialog fills the screen.
        int layoutHeight = -1;
        int layoutGravity = Gravity.CENTER;
        int softInputMode = 16;

        Window dialogWindow = Helpers.setDialogLayout(dialog, layoutResId, layoutWidth, layoutHeight);

        Helpers.configureDialogSoftInput(dialogDesign, dialogWindow, dialog, layoutGravity, softInputMode);
        btnsend = (Button) dialog.findViewById(R.id.btnsend);
        ville = (EditText) dialog.findViewById(R.id.txtVille);
        ic_cancel = (ImageButton) dialog.findViewById(R.id.ic_cancel);

        final AutoCompleteTextView bus = (AutoCompleteTextView) dialog.findViewById(R.id.txtVille);

        // The adapter gets the field's text at creation time, before the user has typed anything.
        SuggestionAdapter msuggestionadapter = new SuggestionAdapter(getActivity(),bus.getText().toString());

        bus.setAdapter(msuggestionadapter);

        bus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Called with the fixed arguments shown before the chosen city is read.
                News.getCacheNews(getActivity(), -9, 0, 0);
                // Reads the City from the adapter at the tapped position.
                City city = (City) adapterView.getAdapter().getItem(position);
                hideKeyBoard(view);
                ((NewPostActivity) getActivity()).putCityName(city);
                dismiss();
            }
        });

        // Closes the dialog without setting a city; only a tapped suggestion passes one to the
        // activity.
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
