/*
 * Background thread that calls DAOG2.updateUserServerPreferences with the context of the theme
 * adapter, reached through the listener that starts it. This keeps that call off the click
 * handler's thread.
 */
package com.example.hmo.bns.adapters;

import com.example.hmo.bns.data.DAOG2;

class ThemeAdapter$ChooseThemeClickListener$SavePreferencesThread extends Thread {

    final ThemeAdapter$ChooseThemeClickListener listener;

    ThemeAdapter$ChooseThemeClickListener$SavePreferencesThread(ThemeAdapter$ChooseThemeClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        DAOG2.updateUserServerPreferences(this.listener.adapter.context);
    }
}
