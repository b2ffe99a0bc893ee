/*
 * Click listener for choosing a theme. It follows the theme's topics, starts a background thread
 * that saves the user's preferences, and opens NotifconfigureActivity.
 */
package com.example.hmo.bns.adapters;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.NotifconfigureActivity;
import com.example.hmo.bns.models.Theme;

class ThemeAdapter$ChooseThemeClickListener implements View.OnClickListener {

    final ThemeAdapter adapter;
    final Theme theme;

    ThemeAdapter$ChooseThemeClickListener(ThemeAdapter adapter, Theme theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    public void onClick(View view) {
        // The topics are followed before the save thread is started, so the save runs only after
        // this step has finished.
        Theme.followTopicsFromTheme(this.theme.getTopics(), this.adapter.context);
        (new ThemeAdapter$ChooseThemeClickListener$SavePreferencesThread(this)).start();
        // The next screen opens right away and does not wait for the save thread to finish.
        Intent mainIntent = new Intent(this.adapter.context, NotifconfigureActivity.class);
        this.adapter.context.startActivity(mainIntent);
    }
}
