package com.example.hmo.bns.tools;

import android.webkit.WebChromeClient;

/**
 * The app's web chrome client; the page loaders subclass it to follow loading progress.
 */
public class MyWebChromeClient extends WebChromeClient {
}
