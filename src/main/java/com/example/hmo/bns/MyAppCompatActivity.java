/*
 * Base activity that wraps its context through LangHelper, runs Tools.initApp when the context is
 * attached and again in onCreate, and keeps the uiMode of any override configuration while copying
 * everything else from the base context's resources. On each resume it sets light or dark status
 * and navigation bar icons to match night mode and paints both bars with colorBackground; this
 * needs API 26 (O) or later.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.hmo.bns.tools.LangHelper;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class MyAppCompatActivity extends AppCompatActivity {

    /**
     * Returns this activity as a Context; onResume casts it back to Activity.
     */
    private Context getActivity(){
        return  this;
    }

    /**
     * Any exception is swallowed, so on failure the bars keep their current look.
     */
    public static void setStatusBarAndNavigationBarColors(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                View decorView = activity.getWindow().getDecorView();
                int decorViewSystemUiVisibilityFlags = decorView.getSystemUiVisibility();
                int newDecorViewSystemUiVisibilityFlags = decorViewSystemUiVisibilityFlags;

                // true when the light status bar flag is already set
                boolean defaultMode = (decorViewSystemUiVisibilityFlags == (decorViewSystemUiVisibilityFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

                int nightModeFlags =
                        activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    // Night mode with light icons set: both light bits are cleared so the bar
                    // icons turn light on a dark background.
                    case Configuration.UI_MODE_NIGHT_YES:
                        if (defaultMode) {
                            // dark mode: drop the light status and navigation bar flags
                            newDecorViewSystemUiVisibilityFlags =
                                    newDecorViewSystemUiVisibilityFlags
                                            &~ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            &~ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        }
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    default:
                        // Day, undefined or any other mode: both light bits are set when the
                        // status bit is missing, giving dark icons.
                        if (!defaultMode) {
                            // light mode: set the light status and navigation bar flags
                            newDecorViewSystemUiVisibilityFlags =
                                    newDecorViewSystemUiVisibilityFlags
                                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        }
                }
                decorView.setSystemUiVisibility(newDecorViewSystemUiVisibilityFlags);

                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorBackground));
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorBackground));
            }
        }catch (Exception ignored){}
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // uiMode is saved and restored around setTo, so the night mode from the override wins
        // while every other setting comes from the base context's resources.
        if (overrideConfiguration != null) {
            try {
                int uiMode = overrideConfiguration.uiMode;
                overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
                overrideConfiguration.uiMode=uiMode;
            }catch (Exception ignored){}
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context from LangHelper becomes the base; Tools.initApp gets the unwrapped
        // newBase.
        super.attachBaseContext(LangHelper.onAttach(newBase));
        Tools.initApp(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so a change in night mode while the screen is paused is picked
            // up.
            setStatusBarAndNavigationBarColors((Activity) getActivity());
        }catch (Exception ignored){}

    }
}
