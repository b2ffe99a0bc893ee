package com.example.hmo.bns.tools;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context in the language the user chose (the one Tools.getLangue reads back), so every
 * screen loads its resources in that language rather than the system one.
 */
public class LangHelper {

    /**
     * Returns a context whose configuration carries the chosen locale. On any failure the given
     * context is returned unchanged.
     */
    public static Context onAttach(Context context) {
        try {
            // The language code from Tools.getLangue, e.g. "fr", makes a locale with no country.
            Locale locale = new Locale(Tools.getLangue(context));
            // Changes the process-wide default too, so formatting that relies on the default
            // locale follows the chosen language.
            Locale.setDefault(locale);
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            // Right-to-left languages also flip the layouts.
            configuration.setLayoutDirection(locale);
            // A new context. The given context's resources keep their own configuration.
            return context.createConfigurationContext(configuration);
        } catch (Exception e) {
            return context;
        }
    }
}
