/*
 * Runs the phone-number step of sign-in as a full-screen dialog that gathers a country dial code
 * and a number. On creation it fills the country views from the country returned by
 * Tools.getCountryCode. If that country has an empty name, loadingTask works out a country code
 * off the UI thread and fills the views afterwards. The country row opens popselectcountry with
 * this fragment as its parent, and getname applies a chosen country and stores it through
 * Tools.setCountry. Next hands the number and dial code to pop_login_step_sms and starts Firebase
 * phone sign-in. getname, loadingTask and onCreateDialog all share the indicatif, countrycode and
 * savedcountry fields.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.LoginAppCompatActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Country;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class pop_login_step_number extends DialogFragment {
    /**
     * Holds the single cached instance, so every getInstance call after the first returns the same
     * fragment object.
     */
    private static DialogFragment dialogFragment;
    DialogFragment mdialog;
    EditText editindicatif;
    EditText editnumber;
    int indicatif;
    private ImageButton cancel;

    Country savedcountry = new Country();
    TextView countryname;
    TextView indicatifpays;
    ImageView flag;

    private Button btnnext;
    private RelativeLayout selectcountry;
    private String flagcountry;
    String countrycode;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new pop_login_step_number();
        }
        return dialogFragment;
    }

    private void forcefocuskeyboard() {
        editnumber.setFocusableInTouchMode(true);
        editnumber.requestFocus();
        // The result of this second requestFocus call gates the window change, so the soft input
        // mode is only set when the field actually holds focus.
        if (editnumber.requestFocus())
            getActivity().getWindow().setSoftInputMode(5);
    }

    /**
     * Dismisses this step and then builds the SMS step. Number and dial code are copied into it
     * before it is shown. If the activity is not a LoginAppCompatActivity, the cast into toDismiss
     * fails silently, but the cast for the Firebase call after it is not guarded.
     */
    final void popcodesms() {
        dismiss();
        pop_login_step_sms newFragment = new pop_login_step_sms();
        try {
            ((LoginAppCompatActivity) getActivity()).toDismiss.add(newFragment);
        } catch (Exception ignored) {
        }
        // The number is passed exactly as typed. For example, indicatif 33 and text "600000000"
        // give "+33600000000" for the Firebase sign-in.
        newFragment.phonenumber = editnumber.getText().toString();
        newFragment.indicatif = indicatif;
        if (!getActivity().isFinishing())
            newFragment.show(getFragmentManager(), "");
        ((LoginAppCompatActivity) getActivity()).phoneNumberSignInWithFirebase("+" + newFragment.indicatif + newFragment.phonenumber);
    }

    /**
     * The picker gets this dialog as parentdialog, which is how it can reach back to this
     * fragment. Nothing is shown while the activity is finishing.
     */
    final void popcountries(final DialogFragment parentdialog) {
        popselectcountry newFragment = new popselectcountry();
        newFragment.parentdialog = parentdialog;
        if (!getActivity().isFinishing())
            newFragment.show(getFragmentManager(), "");
    }

    /**
     * Updates the labels, dial code, flag and country code, and then persists the country. Any
     * exception aborts the remaining steps silently, so a failure in Glide also skips
     * Tools.setCountry.
     */
    public void getname(Country country) {
        try {
            countryname.setText(country.getName());
            indicatifpays.setText("(+" + country.getDialCode() + ")");
            indicatif = country.getDialCode();
            editindicatif.setText(indicatif + "");
            flagcountry = country.getFlagUrl();
            countrycode = country.getShortName();
            Glide.with(getActivity()).load(flagcountry).into(flag);

            Tools.setCountry(getActivity(), country);
        } catch (Exception ignored) {
        }
    }

    /**
     * doInBackground calls detectCountry off the UI thread and onPostExecute calls showCountry on
     * it. The result is always null, and the detected code travels through the outer countrycode
     * field instead.
     */
    private class loadingTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Network country first, server-side lookup as a fallback
        protected String detectCountry() {
            // If the activity is gone or either lookup throws, countrycode keeps whatever value it
            // already had.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String simCountry = telephonyManager.getNetworkCountryIso();
                // getNetworkCountryIso gives an empty string when no network country is known, and
                // that case falls back to DAOG2.getCodeCountry.
                if (simCountry.isEmpty()) {
                    countrycode = DAOG2.getCodeCountry();
                } else {
                    countrycode = simCountry;
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        protected void showCountry() {
            try {
                // Upper-cases the code because getNetworkCountryIso reports lowercase ISO codes.
                // If countrycode is still null, the exception is swallowed and the views stay
                // blank.
                savedcountry = Country.getcountry(getActivity(), countrycode.toUpperCase());
                countryname.setText(savedcountry.getName());
                indicatifpays.setText("(+" + savedcountry.getDialCode() + ")");
                editindicatif.setText(savedcountry.getDialCode() + "");
                indicatif = savedcountry.getDialCode();
                Glide.with(getActivity()).load(savedcountry.getFlagUrl()).into(flag);
            } catch (Exception ignored) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return detectCountry();
        }

        @Override
        protected void onPostExecute(String result) {
            showCountry();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_login_step_number, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Helpers.configureDialogSoftInput(0, window, dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);

        // With both set to false, back presses and outside touches leave the dialog open, so only
        // the cancel and next buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cancel = (ImageButton) dialog.findViewById(R.id.cancel);

        editnumber = (EditText) dialog.findViewById(R.id.editnumber);
        editindicatif = (EditText) dialog.findViewById(R.id.editindicatif);
        flag = (ImageView) dialog.findViewById(R.id.flag);
        countryname = (TextView) dialog.findViewById(R.id.countryname);
        indicatifpays = (TextView) dialog.findViewById(R.id.indicatif);
        btnnext = (Button) dialog.findViewById(R.id.btnnext);

        // Kept so that the anonymous click listener can pass this fragment to popcountries.
        mdialog = this;

        editnumber.setFocusableInTouchMode(true);
        editnumber.requestFocus();

        try {
            // A stored country is used directly only when its name is non-empty. If the lookup
            // throws or returns null, nothing is filled and no detection task is started.
            savedcountry = Tools.getCountryCode(getActivity());
            if (!savedcountry.getName().isEmpty()) {
                countryname.setText(savedcountry.getName());
                indicatifpays.setText("(+" + savedcountry.getDialCode() + ")");
                editindicatif.setText(savedcountry.getDialCode() + "");
                countrycode = savedcountry.getShortName();
                indicatif = savedcountry.getDialCode();

                Glide.with(getActivity()).load(savedcountry.getFlagUrl()).into(flag);
            } else {
                new loadingTask().execute();
            }
        } catch (Exception ignored) {
        }

        selectcountry = (RelativeLayout) dialog.findViewById(R.id.selectcountry);
        selectcountry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popcountries(mdialog);
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The only check is that the text is non-empty, so any non-empty text moves on to
                // the SMS step.
                if (!editnumber.getText().toString().isEmpty()) {
                    popcodesms();
                    dialog.dismiss();
                } else {
                    Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the keyboard on the activity window before the dialog closes.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                dismiss();
            }
        });
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the number field regains focus and the keyboard each time the
        // dialog becomes visible.
        forcefocuskeyboard();
    }
}
