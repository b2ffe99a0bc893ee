/*
 * Shows a static about page. onCreate binds the back button, the about text and the contact link,
 * fills the text from FirebaseValues and wires the two clicks. The contact link opens the
 * contactUs pop over this screen.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.hmo.bns.pops.contactUs;
import com.example.hmo.bns.tools.FirebaseValues;

import ma.safe.bnflash.R;

/**
 * Shows the "about us" text from the remote values, with a link to the contact form.
 */
public class AboutusActivity extends MyAppCompatActivity {

    private ImageButton icback;
    private TextView about_us;
    private TextView contactus;

    /**
     * Returns this activity, so the anonymous listeners can pass it where an Activity is expected.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        icback = (ImageButton) findViewById(R.id.icback);
        about_us = (TextView) findViewById(R.id.about_us);
        contactus = (TextView) findViewById(R.id.contactus);

        // Without a remote value the layout's own text stays.
        try {
            about_us.setText(FirebaseValues.getValue("about_us", getActivity()));
        } catch (Exception e) {
        }

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = new contactUs();
                // The pop is skipped once the activity is closing, so a late tap shows nothing.
                if (!isFinishing()) {
                    dialog.show(getFragmentManager(), "");
                }
            }
        });
    }
}
