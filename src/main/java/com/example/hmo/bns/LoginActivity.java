package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

/**
 * Sign-in screen. It opens the sign-in pop at once; the button opens it again and skip goes on to
 * the dashboard. After a sign-in it returns to the news list when opened from the warning block,
 * and goes to the dashboard otherwise.
 */
public class LoginActivity extends LoginAppCompatActivity {

    private Button signinbtn;
    private Button skipbtn;
    /**
     * Starts as "" so the equals call in postLogin never runs on null.
     */
    private String fromActivity = "";

    public Activity getActivity() {
        return this;
    }

    /**
     * Finishing means back from the dashboard does not return to sign-in. Failures are swallowed,
     * and the screen then stays.
     */
    final void gotodashboard() {
        try {
            startActivity(new Intent(getActivity(), DashboardActivity.class));
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        signinbtn = (Button) findViewById(R.id.signinbtn);
        skipbtn = (Button) findViewById(R.id.skipbtn);

        try {
            // Only the warning block passes this extra; a missing one leaves "".
            if (getIntent().getStringExtra("fromActivity") != null) {
                fromActivity = getIntent().getStringExtra("fromActivity");
            }
        } catch (Exception e) {
        }

        signinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });

        skipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotodashboard();
            }
        });

        // The pop opens at once, without waiting for the button.
        startLogin();
    }

    @Override
    public void postLogin(User user) {
        super.postLogin(user);
        // Only "warningblock" finishes, which returns to the screen beneath. Any other value,
        // including "", goes to the dashboard.
        if (fromActivity.equals("warningblock")) {
            finish();
        } else {
            gotodashboard();
        }
    }
}
