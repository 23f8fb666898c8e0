/*
 * Stores and reads string, int and boolean values by key in one private preferences file. Each
 * write is its own edit committed at once, and each read falls back to a fixed default.
 */
package com.fenlerel.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    private static final String PREFS = "cid_prefs";
    Context context;
    SharedPreferences sp;

    public SharedPreferenceManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously and returns whether the change reached storage, which is what
     * the boolean result reports.
     */
    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * A missing key reads as "", so an absent key and an empty stored value look the same; getInt
     * and getBoolean do likewise with 0 and false.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
