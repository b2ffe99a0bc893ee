package com.example.hmo.bns.tools;

/**
 * The app's questions and answers page. Like the privacy page, the app's pages take the country
 * and edition as parameters.
 */
public class WebOageLoaderFAQ extends WebPageLoader {

    @Override
    String pageUrl() {
        // Country and edition are read on every open, so a changed setting shows the next time the
        // page opens.
        return "https://app.example/faq/?country=" + Tools.defaultLocal(this) + "&langue=" + Tools.defaultEdition(this);
    }
}
