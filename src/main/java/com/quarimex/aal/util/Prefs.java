/*
 * Wraps one Android SharedPreferences file so callers can store and read typed values by tag. The
 * constructor and setFileName both reopen the file through loadPrefsInstance, so later calls use
 * the file currently named, which is "MyPrefs" until renamed. Each store method opens an editor,
 * puts one value and commits it. The getters without a default return false, 0, 0L or "" for a
 * missing tag.
 */
package com.quarimex.aal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.Set;

/**
 * Prefs: A wrapper for android SharedPreferences that
 * will allow additional functionality
 *
 */
@State(DevelopmentState.PRODUCTION)
public class Prefs {

    private final Context context;
    /**
     * Replaced, not changed, when the file name changes, so values stored under the old name stay
     * in that file and are no longer read.
     */
    private SharedPreferences prefs;
    private String prefsFileName = "MyPrefs";

    public Prefs(Context context) {
        this.context = context;
        loadPrefsInstance();
    }

    public void setFileName(String filename) {
        // The name is set before reloading, because loadPrefsInstance reads prefsFileName.
        prefsFileName = filename;
        loadPrefsInstance();
    }

    public String getFileName() {
        return prefsFileName;
    }

    @SuppressLint("CommitPrefEdits")
    public void storeBoolean(String tag, boolean valueToStore) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(tag, valueToStore);
        // commit() writes synchronously and blocks the calling thread until the write finishes,
        // which is why the lint warning is suppressed.
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void storeInt(String tag, int valueToStore) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(tag, valueToStore);
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void storeLong(String tag, long valueToStore) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(tag, valueToStore);
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void storeString(String tag, String valueToStore) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(tag, valueToStore);
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void storeStringSet(String tag, Set<String> strings) {
        prefs.edit().putStringSet(tag, strings).commit();
    }

    public Set<String> getStringSet(String tag) {
        // Returns null, not an empty set, when the tag was never stored.
        return prefs.getStringSet(tag, null);
    }

    public boolean getBoolean(String tag) {
        return prefs.getBoolean(tag, false);
    }

    public int getInt(String tag) {
        return prefs.getInt(tag, 0);
    }

    public long getLong(String tag) {
        return prefs.getLong(tag, 0L);
    }

    public String getString(String tag) {
        return prefs.getString(tag, "");
    }

    public boolean getBoolean(String tag, boolean defValue) {
        return prefs.getBoolean(tag, defValue);
    }

    public int getInt(String tag, int defValue) {
        return prefs.getInt(tag, defValue);
    }

    public long getLong(String tag, long defValue) {
        return prefs.getLong(tag, defValue);
    }

    public String getString(String tag, String defValue) {
        return prefs.getString(tag, defValue);
    }

    private void loadPrefsInstance() {
        // MODE_PRIVATE makes the file accessible only to the calling app.
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }


}
