/*
 * An activity base class that lets content draw behind the status bar and leaves the bar
 * see-through. It wraps the base context through LangHelper when attached. Tools.initApp runs
 * twice: with the raw base context on attach, and with the activity itself once onCreate has run.
 * setWindowFlag is static so any activity can set or clear window flags with it.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hmo.bns.tools.LangHelper;
import com.example.hmo.bns.tools.Tools;

/**
 * Using this class, it makes the status bar on top more easy to device to enable translucent designs.
 */

public class TranslucentAppCompactActivity extends AppCompatActivity{

    private Context getActivity() {
        return this;
    }
    /**
     * Sets or clears only the given bits in the window's layout flags and keeps the rest. For
     * example, on=false with FLAG_TRANSLUCENT_STATUS clears just that bit. The changed params only
     * take effect once they are written back with setAttributes.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (on) {
            layoutParams.flags |= bits;
        } else {
            layoutParams.flags &= ~bits;
        }
        window.setAttributes(layoutParams);
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's current configuration over the override but keeps the
        // override's own uiMode, so uiMode is the only value actually overridden. If the copy
        // throws, the override goes to super as received.
        if (overrideConfiguration != null) {
            try{
                int uiMode = overrideConfiguration.uiMode;
                overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
                overrideConfiguration.uiMode = uiMode;
            } catch (Exception ignored) {
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
    @Override
    protected void attachBaseContext(Context base) {
        // The activity runs on the context returned by LangHelper, while Tools.initApp gets the
        // unwrapped base.
        super.attachBaseContext(LangHelper.onAttach(base));
        Tools.initApp(base);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT < 21){
                setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS    , true);
            }
            // The content lays out under the status bar on every API level. Below 21 the
            // translucent flag gives the see-through bar. From 21 the flag is cleared because a
            // colour set with setStatusBarColor is not drawn while it is on.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 21){
                setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS    , false);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }catch (Exception ignored){}
        Tools.initApp(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
