package com.example.hmo.bns.tools;

/**
 * The public alerts (weather and civil warnings) for the user's city. Like the privacy page, the
 * app's pages take the country and edition as parameters.
 */
public class WebOageLoaderPublicAlert extends WebPageLoader {

    @Override
    String pageUrl() {
        // The city comes from the primary city setting, so the alerts follow that choice, not the
        // device's position.
        return "https://app.example/alerts/?country=" + Tools.defaultLocal(this) + "&langue=" + Tools.defaultEdition(this) + "&city=" + Tools.getPrimaryCity(this);
    }
}
