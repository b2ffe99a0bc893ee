/*
 * Picks a background color from a palette built from a source logo and applies it to the host
 * activity's header layout, its toolbar and, on API 23 and above, the status bar. The host is the
 * LogoTarget given to the constructor, and the activity is reached through its activity field. A
 * non-null palette also stores the color on the activity as a hex string and saves it for the
 * source's id.
 */
package com.example.hmo.bns;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Palette.PaletteAsyncListener;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;

import ma.safe.bnflash.R;

public final class SourceColorListener implements PaletteAsyncListener {

    @Override
    public final void onGenerated(Palette palette) {

        // The fallback color. When palette is null it is applied unchanged and is neither stored
        // nor saved.
        int bgcolor = ContextCompat.getColor(host.activity, R.color.colorPrimary);
        if (palette != null) {
            // Order of preference: the dominant swatch, then the light vibrant swatch, then the
            // palette's vibrant color, which itself falls back to colorPrimary.
            Palette.Swatch vibrant = palette.getDominantSwatch();
            Palette.Swatch biggest = palette.getLightVibrantSwatch();
            if(vibrant != null){
                bgcolor = vibrant.getRgb();
            }else if( biggest != null )
                bgcolor = biggest.getRgb();
            else
                bgcolor = palette.getVibrantColor(bgcolor);
            // For example, an opaque 0xFF3366CC gives "ff3366cc"; dropping the first two (alpha)
            // digits gives "#3366cc".
            host.activity.bgccolor = Helpers.startBuilder("#").append(Integer.toHexString(bgcolor).substring(2)).toString();
            DAOG2.saveSourceData(host.activity.source.getId(), host.activity.bgccolor );
        }
        host.activity.layoutBgSource.setBackgroundColor(bgcolor);
        host.activity.toolbar.setBackgroundColor(bgcolor);

        Window window = host.activity.getWindow();
        // The window calls below run only on API 23 and above, so older devices keep their status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(bgcolor);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public SourceColorListener(final SourceProfileActivity$LogoTarget host) {
        this.host = host;
    }

    public final SourceProfileActivity$LogoTarget host;
}
