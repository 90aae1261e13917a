/*
 * Keeps the current language as a suffix, "_vi" or "_en", saved in Prefs, plus a flat table of
 * translated strings keyed by key and suffix. bindTranslation stores a refresh callback for each
 * widget and runs it once. changeLanguage saves the new suffix and reruns every stored callback.
 * loadTranslations must run before translate can return any text; until then translate returns the
 * key itself.
 */
package app.core;

import com.badlogic.gdx.utils.JsonValue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;


import java.util.HashMap;
import java.util.Locale;

public class Localization {
    public static enum Platform {
        Android,
        H5
    }

    public static String viSuffix = "_vi";
    public static String enSuffix = "_en";
    /**
     * Read once at class load. With nothing saved, the default comes from the JVM locale through
     * the Android rules.
     */
    public static String language = Prefs.getString("keyLanguage", getDefaultLanguage(Platform.Android));
    public static HashMap<String, String> translations = new HashMap<>();
    public static HashMap<String, Runnable> languageRefreshes = new HashMap<>();

    public static void bindTranslation(Object widget, String translationKey, String uniqueId) {
        ActorUtils.runSafely(() -> {
            Runnable applyTranslation;

            // Labels show the translated text. Any other widget is cast to Image and shown as the
            // region named by the key plus the suffix current when the callback runs: "title" with
            // "_en" gives "title_en".
            if (widget instanceof Label)
                applyTranslation = () -> ActorUtils.setLabelTextNoWrap((Label) widget, translate(translationKey));
            else
                applyTranslation = () -> ActorUtils.placeNamedImageAtSize((Image) widget, translationKey + language);

            // Binding the same key and uniqueId again replaces the earlier callback.
            languageRefreshes.put(translationKey + uniqueId, applyTranslation);
            applyTranslation.run();
        });
    }

    public static void changeLanguage(String lang) {
        setLanguage(lang);
        for (Runnable update : languageRefreshes.values())
            update.run();
    }

    public static String translate(String key) {
        // Any language other than "_en" reads the "_vi" strings.
        String lang = language.equals(enSuffix) ? enSuffix : viSuffix;
        String translated = translations.get(key + lang);
        return translated != null ? translated : key;
    }

    public static String getDefaultLanguage(Platform platform) {
        String locale = platform == Platform.H5 ? app.core.Platform.instance.getLocale() : Locale.getDefault().getLanguage();
        return resolveLanguage(platform, locale);
    }

    public static String resolveLanguage(Platform platform, String locale) {
        String vi = platform == Platform.Android ? "vi" : "vi_VN";
        // Only an exact match selects Vietnamese: "vi" on Android, "vi_VN" on H5. Anything else
        // gives English.
        return locale.equals(vi) ? viSuffix : enSuffix;
    }

    public static void loadTranslations() {
        JsonValue json = JsonUtils.readJsonFile("data/translate.txt");
        ActorUtils.runSafely(() -> {
            // A null json from a missing or unreadable file throws here and is caught by
            // runSafely. Child 0 is skipped, so {"key":"hi","en":"Hello","vi":"Xin chao"}, with
            // key first, adds "hi_en" and "hi_vi".
            for (JsonValue entry : json) {
                for (int i = 1; i < entry.size; i++)
                    translations.put(entry.getString("key") + "_" + entry.get(i).name, entry.getString(i));
            }
        });
    }

    public static void setLanguage(String lang) {
        language = lang;
        Prefs.putString("keyLanguage", lang);
    }

}
