package com.example.hmo.bns.tools;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * For a WebView that shows an article's text: a tapped link leaves the text and opens the way
 * the app opens every link, through Tools.openLink.
 */
public class MyWebViewClient extends WebViewClient {

    private final Activity activity;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Tools.openLink(activity, url, 0);
        } catch (Exception e) {
        }
        // Always true, so the WebView never loads the link itself, even when openLink fails.
        return true;
    }
}
