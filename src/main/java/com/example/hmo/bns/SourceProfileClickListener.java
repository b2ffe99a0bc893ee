/*
 * Opens SourceProfileActivity for the current news item's source, passed as the "source" extra.
 * Any exception while building or starting the intent is swallowed, so the click then does
 * nothing.
 */
package com.example.hmo.bns;

import android.content.Intent;
import android.view.View;

class SourceProfileClickListener implements View.OnClickListener {
    SourceProfileClickListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent(activity.getActivity(), SourceProfileActivity.class);
            intent.putExtra("source", activity.news.getSource());
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    private final NewsVideoActivity activity;
}
