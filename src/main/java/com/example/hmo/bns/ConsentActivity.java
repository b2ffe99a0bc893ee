/*
 * Shows a consent screen with two actions. Accepting stores consent through Tools, opens
 * SplashActivity and finishes this screen. The other action opens the privacy policy dialog, and
 * shows a "please wait" toast if that fails.
 */
package com.example.hmo.bns;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.example.hmo.bns.pops.privacyPolicy;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class ConsentActivity extends MyAppCompatActivity {
    private ScrollView mscroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);

        mscroll = (ScrollView) findViewById(R.id.mscroll);
        // Keeps the scrollbar from fading out, so it stays visible while the consent text is read.
        mscroll.setScrollbarFadingEnabled(false);

        findViewById(R.id.acceptConsent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is recorded before the splash screen starts, and finish() drops this
                // screen from the back stack so Back cannot return to it.
                Tools.acceptConsent(getActivity());
                final Intent i;
                i = new Intent(getActivity(), SplashActivity.class);
                startActivity(i);
                finish();
            }
        });

        findViewById(R.id.moreInformation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final DialogFragment pp = (privacyPolicy) privacyPolicy.getInstance();
                    // The dialog is not shown once the activity is finishing; an exception from
                    // creating or showing it leads to the toast instead.
                    if (!isFinishing()) pp.show(getFragmentManager(), "");
                } catch (Exception e) {
                    Tools.showToast(getResources().getString(R.string.wait_plz), getActivity());
                }
            }
        });


    }

    public Context getActivity() {
        return this;
    }

}
