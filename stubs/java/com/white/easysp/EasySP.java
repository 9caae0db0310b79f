// Stand-in for EasySP (com.white.easysp): typed keys and values over one SharedPreferences file.
package com.white.easysp;

import android.content.Context;
import android.content.SharedPreferences;

public class EasySP {
    private final SharedPreferences preferences;

    private EasySP(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("easy_sp", Context.MODE_PRIVATE);
    }

    public static EasySP init(Context context) {
        return new EasySP(context);
    }

    public EasySP putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public EasySP putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public EasySP putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
