/*
 * Edits a sleep period as a start hour and an end hour, kept through the Tools getters and
 * setters. The dialog loads both stored hours into start_time and end_time and shows them as
 * "H:00". Tapping either field opens a 12-hour TimePickerDialog whose callback rewrites that
 * field's text and its hour field. Save writes both hours back and dismisses. Cancel and close
 * dismiss without writing anything.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import app.util.Helpers;

import com.example.hmo.bns.tools.Tools;

import java.util.Calendar;

import ma.safe.bnflash.R;

public class pop_manage_sleeping extends DialogFragment {
    /**
     * Holds the single cached instance returned by getInstance after its first call.
     */
    private static DialogFragment dialogFragment;
    EditText timestart;
    EditText timeend;
    /**
     * These defaults, 23 and 7, are what get saved if the stored hours cannot be read and the
     * user presses save without using either picker.
     */
    int start_time = 23;
    int end_time = 7;

    private Button cancel;
    private ImageButton close;

    private Button save;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new pop_manage_sleeping();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This changes the activity's own window rather than the dialog's, and nothing in this
        // class restores the previous mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.setContentView(R.layout.pop_manage_sleeping);
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The view that Helpers.configureDialogWindow returns for R.id.cancel is used as the
        // cancel button.
        cancel = (Button) Helpers.configureDialogWindow(0, dialog.getWindow(), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.cancel);

        close = (ImageButton) dialog.findViewById(R.id.close);
        save = (Button) dialog.findViewById(R.id.save);

        timestart = (EditText) dialog.findViewById(R.id.timestart);
        timeend = (EditText) dialog.findViewById(R.id.timeend);

        try {
            // If reading the stored hour throws, start_time keeps its default and the text keeps
            // the layout's initial value.
            start_time = Tools.getStartTime(getActivity());
            timestart.setText(start_time + ":00");
        } catch (Exception ignored) {
        }
        try {
            end_time = Tools.getendTime(getActivity());
            timeend.setText(end_time + ":00");
        } catch (Exception ignored) {
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        timestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar.getInstance();
                // The picker opens at the stored hour, not at start_time. So an hour picked but
                // not yet saved is not offered again when the field is tapped a second time.
                int hour = Tools.getStartTime(getActivity());

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String minus = "AM";
                        // The hour shown stays in 24-hour form and only the suffix changes. For
                        // example, 22 and 5 display as "22:5 PM" and set start_time to 22. Minutes
                        // are shown but never stored.
                        if (selectedHour >= 0 && selectedHour < 12) {
                            minus = "AM";
                        } else {
                            minus = "PM";
                        }
                        timestart.setText(selectedHour + ":" + selectedMinute + " " + minus);
                        start_time = selectedHour;
                    }
                }, hour, 0, false);//No 24 hour time
                mTimePicker.show();
            }
        });


        timeend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar.getInstance();
                // This mirrors the start picker: it opens at the stored end hour, not at end_time.
                int hour = Tools.getendTime(getActivity());

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String minus = "AM";
                        if (selectedHour >= 0 && selectedHour < 12) {
                            minus = "AM";
                        } else {
                            minus = "PM";
                        }
                        // For example, 6 and 30 display as "6:30 AM", and only the 6 is kept in
                        // end_time.
                        timeend.setText(selectedHour + ":" + selectedMinute + " " + minus);
                        end_time = selectedHour;
                    }
                }, hour, 0, false);//No 24 hour time
                mTimePicker.show();
            }
        });


        // End is written before start. Each write has its own try, so a failure in one still lets
        // the other run, and the dialog is dismissed either way.
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Tools.setendTime(getActivity(), end_time);
                } catch (Exception ignored) {
                }
                try {
                    Tools.setStartTime(getActivity(), start_time);
                } catch (Exception ignored) {
                }

                dismiss();
            }
        });


        // The dialog is shown only while the activity is not finishing.
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}
