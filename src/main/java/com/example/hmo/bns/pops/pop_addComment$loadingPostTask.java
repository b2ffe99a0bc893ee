/*
 * Builds the link preview for a URL found in the comment. The preview box and its spinner appear
 * at once, and the page's Open Graph tags are read in the background into the fragment's
 * linkMetaData. The main thread then copies the title, image and URL into the comment's content
 * and shows them through reviewLink. When no usable title came back, it instead hides the box and
 * clears cangetmetadata.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

class pop_addComment$loadingPostTask extends AsyncTask {
    final pop_addComment fragment;
    /**
     * URL whose tags are read; it is also stored as the comment's link URL.
     */
    private final String url;

    pop_addComment$loadingPostTask(pop_addComment parent, String url) {
        this.fragment = parent;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.link_preview.setVisibility(View.VISIBLE);
        this.fragment.loadingpreview.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        fetchLinkMetadata();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // A page that can't be fetched gives empty data; linkMetaData keeps an earlier page's
            // data only if parseOGTag threw.
            if (this.fragment.linkMetaData != null) {
                this.fragment.link_preview.setVisibility(View.VISIBLE);
                // Example: a title of "" or the text "null" hides the preview, and clearing
                // cangetmetadata records that this link gave nothing; a null title throws into the
                // outer catch, which does the same.
                if (this.fragment.linkMetaData.getTitle().isEmpty() || this.fragment.linkMetaData.getTitle().equals("null")) {
                    this.fragment.link_preview.setVisibility(View.GONE);
                    this.fragment.cangetmetadata = false;
                } else {
                    try {
                        this.fragment.content.setLinkTitle(this.fragment.linkMetaData.getTitle());
                    } catch (Exception e) {
                    }
                    try {
                        this.fragment.content.setLinkPhoto(this.fragment.linkMetaData.getImage());
                    } catch (Exception e2) {
                    }
                    try {
                        this.fragment.content.setLinkUrl(this.url);
                    } catch (Exception e3) {
                    }
                    this.fragment.reviewLink();
                    try {
                        // Runs after reviewLink, so the preview still shows the title, but a page
                        // without an image leaves the comment with no link URL.
                        if (this.fragment.linkMetaData.getImage().isEmpty() || this.fragment.linkMetaData.getImage().equals("null")) {
                            this.fragment.content.setLinkUrl("");
                        }
                    } catch (Exception e4) {
                    }
                }
            } else {
                this.fragment.link_preview.setVisibility(View.GONE);
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            this.fragment.link_preview.setVisibility(View.GONE);
            this.fragment.cangetmetadata = false;
        }
        // The spinner is hidden on every path, including the failure one.
        this.fragment.loadingpreview.setVisibility(View.GONE);
    }

    private void fetchLinkMetadata() {
        try {
            // parseOGTag does network I/O and runs here, off the main thread.
            this.fragment.linkMetaData = this.fragment.parseOGTag(this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
