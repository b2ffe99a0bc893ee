/*
 * Builds its screen in code: a horizontal progress bar over a WebView that takes the remaining
 * height. onCreate sets up the views and clients first, then asks pageUrl for the address, so
 * subclasses overriding pageUrl can rely on the activity's context. The WebChromeClient drives the
 * progress bar while pages load.
 */
package com.example.hmo.bns.tools;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.hmo.bns.MyAppCompatActivity;

/**
 * Shows a web page inside the app: the "url" extra of the intent, or the page a subclass names.
 * Links open in the same view; back goes back through the pages before it closes the screen.
 */
public class WebPageLoader extends MyAppCompatActivity {

    /**
     * Assigned in onCreate before the URL check, so it is non-null after onCreate even when the
     * screen finishes at once.
     */
    WebView webView;

    /**
     * The page to show.
     */
    String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        // Height 0 with weight 1 makes the WebView fill the height the progress bar leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // A value of 40 shows the bar at 40%; only 100 hides it.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });

        String url = pageUrl();
        // Without an address the screen closes before loading anything.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        // A failure here is swallowed, so the page still loads under the default title.
        try {
            setTitle(Tools.getDomainName(url));
        } catch (Exception e) {
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
