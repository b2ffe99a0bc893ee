/*
 * Encodes an image through the activity's encodeImage with a null argument, uploads it with
 * DAOG2.uploadimage on a background thread and stores the returned URL in uploadedImageUrl. If
 * encoding or upload throws, the exception is ignored and uploadedImageUrl keeps its earlier
 * value.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

class NewsVideoActivity$loaduploadimage extends AsyncTask<String, Void, String> {
    final /* synthetic */ NewsVideoActivity activity;

    NewsVideoActivity$loaduploadimage(NewsVideoActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(String... params) {
        try {
            NewsVideoActivity newsVideoActivity = this.activity;
            this.activity.uploadedImageUrl = DAOG2.uploadimage(newsVideoActivity.encodeImage(null));
        } catch (Exception e) {
        }
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            this.activity.uploadedImageUrl.startsWith("http:");
        } catch (Exception e) {
        }
    }
}
