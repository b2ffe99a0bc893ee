/*
 * Shows a screen that sends the user to the store listing of the package returned by
 * Banned.getNewApp. Both the button and the back key call openApp, and creating the screen logs
 * one tracking event.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.hmo.bns.tools.Banned;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class Bannedapp extends MyAppCompatActivity {


    private String apppackage;
    private Button goappbtn;


    public Activity getActivity() {
        return this ;
    }

    /**
     * Back first opens the store listing, then lets the activity finish as usual.
     */
    @Override
    public void onBackPressed() {
        openApp();
        super.onBackPressed();
    }


    /**
     * The market: URI needs an installed app that handles it; if none does,
     * ActivityNotFoundException falls back to the https web listing with the same id. It relies on
     * apppackage being set in onCreate.
     */
    final void openApp() {

        try {
            getActivity().startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + apppackage)));
        } catch (ActivityNotFoundException anfe) {
            getActivity().startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=")
                                    .append(apppackage)
                                    .toString())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bannedapp);

        // Set before the click listener is attached, so every button press already has the package
        // id.
        apppackage = Banned.getNewApp(getActivity());

        goappbtn = findViewById(R.id.goapp);
        goappbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openApp();
            }
        });

        // Tracking failures are swallowed so the screen still shows.
        try
        {
            Tools.trackFirebase(getActivity(),"Banned app display",String.valueOf(Tools.appVersion(Bannedapp.this)));
        }catch(Exception e){
        }

    }

}
