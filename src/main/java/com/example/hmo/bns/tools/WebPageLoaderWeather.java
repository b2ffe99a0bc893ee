package com.example.hmo.bns.tools;

/**
 * The weather page of the user's city. Like the privacy page, the app's pages take the country
 * and edition as parameters.
 */
public class WebPageLoaderWeather extends WebPageLoader {

    @Override
    String pageUrl() {
        // Country, edition and city are read on every open, so a changed setting shows the next
        // time the page opens.
        return "https://app.example/weather/?country=" + Tools.defaultLocal(this) + "&langue=" + Tools.defaultEdition(this) + "&city=" + Tools.getPrimaryCity(this);
    }
}
