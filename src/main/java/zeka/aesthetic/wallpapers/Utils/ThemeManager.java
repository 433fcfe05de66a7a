/*
 * Stores a dark-or-light choice in private shared preferences and turns it into the app-wide
 * AppCompat night mode. setDarkTheme only saves the choice, so applyTheme must run afterwards for
 * it to show.
 */
package zeka.aesthetic.wallpapers.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeManager {
    private static final String PREF_FILE_NAME = "PrefFile";
    private static final String KEY_IS_DARK_THEME = "isDark";

    public static void applyTheme(Context context) {
        boolean isDark = getDarkThemePref(context);
        AppCompatDelegate.setDefaultNightMode(isDark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    private static boolean getDarkThemePref(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // With nothing saved yet the default is true, so a fresh install starts dark.
        return sharedPreferences.getBoolean(KEY_IS_DARK_THEME, true);
    }
    public static void setDarkTheme(Context context, boolean isDark) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_DARK_THEME, isDark);
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following applyTheme already sees it.
        editor.apply();
    }
}
