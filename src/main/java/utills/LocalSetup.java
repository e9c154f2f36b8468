/*
 * Reads the saved "lang" code and makes it both the JVM default locale and the locale of this
 * context's resource configuration, so later string lookups through the context use it.
 */
package utills;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language saved in the "settings" preferences, as MainActivity does; Farsi when none
 * is saved. Call it before setContentView.
 */
public class LocalSetup {
    private Context context;

    public LocalSetup(Context context) {
        this.context = context;
    }

    public void loadLocal() {
        SharedPreferences localStorage = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Any stored string is used as it is, so an unknown code still builds a Locale, and
        // resource lookups fall back to the default resources.
        String lang = localStorage.getString("lang", "fa");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
