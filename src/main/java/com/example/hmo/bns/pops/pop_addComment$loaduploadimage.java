/*
 * Uploads the picture attached to a comment and then sends the comment. While it runs, the publish
 * button shows a downloading label and ignores taps. The background step uploads the fragment's
 * bitmap as a Base64 JPEG only when no URL is stored yet. The main thread then puts an http URL
 * into the comment content, restores the button, and either reports a failed upload or hands on to
 * insertComment, which starts the send task.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class pop_addComment$loaduploadimage extends AsyncTask<String, Integer, String> {
    final pop_addComment fragment;

    pop_addComment$loaduploadimage(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.publishaction.setText(this.fragment.getResources().getString(R.string.dowlaoding));
        this.fragment.publishaction.setClickable(false);
    }

    // Uploads the chosen picture once, before the comment is sent
    @Override
    protected String doInBackground(String... params) {
        try {
            if (this.fragment.url_image.isEmpty()) {
                // With no picture chosen, bitmap is null and imagetoString throws; the exception
                // is caught and url_image stays empty, so a text-only comment carries on.
                this.fragment.url_image = DAOG2.uploadimageComment(this.fragment.imagetoString(this.fragment.bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // A stored URL that does not start with http: leaves the content's photo as it was.
            if (this.fragment.url_image.startsWith("http:")) {
                this.fragment.content.setPhotoComment(this.fragment.url_image);
                this.fragment.content.setTypeMedia(0);
            }
        } catch (Exception e) {
        }
        try {
            this.fragment.publishaction.setText(this.fragment.getResources().getString(R.string.publish));
            this.fragment.publishaction.setClickable(true);
        } catch (Exception e2) {
        }
        // putfinalimage stored bitmap.toString() as the photo and a successful upload replaced it
        // above, so equality means it still holds the bitmap text; with bitmap null the left side
        // is "null".
        if (String.valueOf(this.fragment.bitmap).equals(this.fragment.content.getPhotoComment())) {
            // The chosen picture is still unsent, so its upload failed: the comment is kept and
            // the next try uploads it again.
            this.fragment.url_image = "";
            try {
                Tools.toast(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.connexionfailed), Toast.LENGTH_SHORT);
            } catch (Exception e4) {
            }
            return;
        }
        try {
            // Checked again, as in publishcomment, before the comment is sent.
            if (this.fragment.content.getPhotoComment().isEmpty() && this.fragment.addCommentTxt.getText().toString().isEmpty()) {
                Tools.toast(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
            } else {
                // The null audio link reaches addlocalcomment and the locally shown comment.
                this.fragment.insertComment(null, null, null, false, null);
            }
        } catch (Exception e3) {
        }
    }
}
