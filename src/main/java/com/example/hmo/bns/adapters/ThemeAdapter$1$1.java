package com.example.hmo.bns.adapters;

import com.example.hmo.bns.data.DAOG2;

/**
 * Background thread that sends the user's preferences to the server so the click is not held up by
 * it.
 */
class ThemeAdapter$1$1 extends Thread {

    final ThemeAdapter$1 listener;

    ThemeAdapter$1$1(ThemeAdapter$1 listener) {
        this.listener = listener;
    }

    public void run() {
        DAOG2.updateUserServerPreferences(this.listener.adapter.context);
    }
}
