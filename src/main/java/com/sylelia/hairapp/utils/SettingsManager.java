/*
 * Stores app settings in a private SharedPreferences file named "base", which every getter and
 * setter here reads and writes. It keeps ad and event counters that default to 5, promo-shown and
 * show-video flags, and an int bitmask of changed setting groups. Every mask operation reloads the
 * stored value and commits the result, so callers set bits with notifySettingChanged, test them
 * with isSettingChanged and clear them with notifySettingReset. Listeners registered here observe
 * the "base" file.
 */
package com.sylelia.hairapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class SettingsManager {

    private final SharedPreferences settings;
    private final SharedPreferences preferences;
    /**
     * One editor is shared by all methods; setters commit right away, while clear only stages
     * removal until a commit.
     */
    private final SharedPreferences.Editor editor;

    private static final String LOG_TAG = SettingsManager.class.getSimpleName();

    private static final String AD_IN_GRID_LABEL = "ad_in_grid";
    private static final String AD_IN_DETAILS_LABEL = "ad_in_details";
    private static final String EVENT_COUNT_LABEL = "event_count_details";

    private static final String SETTINGS_CHANGE_LABEL = "settings_change_label";

    private static final String PROMO_SHOWN_LABEL = "promo_shown";

    private static final String SHOW_VIDEO = "show_video";

    /**
     * Set in the constructor from the PackageManager version code.
     */
    private int mAppVersion = -1;

    /**
     * Last mask read or written; each method reloads it from storage before use.
     */
    private int mCurrentSettingsChanges;

    private final Context context;


    @SuppressLint("CommitPrefEdits")
	public SettingsManager(Context context) {
        this.context = context;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        preferences = context.getSharedPreferences("base", Context.MODE_PRIVATE);
        editor = preferences.edit();
        mAppVersion = getAppVersion(context);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            // Turns the checked lookup failure into an unchecked one, so the constructor fails.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    
    /**
     * Stages removal of every key in "base"; it takes effect on commitUpdates or on any setter's
     * commit, since the editor is shared.
     */
    public void clear(){
    	editor.clear();
    }
    
    public void commitUpdates(){
        editor.commit();
    }


    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean isSettingChanged(int observeMask) {
        mCurrentSettingsChanges = getSettingChanged();
        // Example: stored 0b0101 with mask 0b0100 gives 4, so true; with mask 0b0010 gives 0, so
        // false.
        return (mCurrentSettingsChanges & observeMask) != 0;
    }

    public void notifySettingChanged(int observeMask){
        mCurrentSettingsChanges = getSettingChanged();
        // OR adds bits and keeps those already set: stored 0b0001 with mask 0b0100 becomes 0b0101.
        mCurrentSettingsChanges = mCurrentSettingsChanges | observeMask;
        setSettingChanged(mCurrentSettingsChanges);
    }
    
    public void notifySettingReset(int observeMask){
    	mCurrentSettingsChanges = getSettingChanged();
    	// AND with the complement clears only the masked bits: 0b0101 & ~0b0100 leaves 0b0001.
    	mCurrentSettingsChanges = mCurrentSettingsChanges & ~observeMask;
    	setSettingChanged(mCurrentSettingsChanges);
    }
    
    public int getAdInGridCount() {
    	// Falls back to 5 when the key has never been written.
    	return preferences.getInt(AD_IN_GRID_LABEL, 5);
    }
    
    public void setAdInGridCount(int count) {
    	editor.putInt(AD_IN_GRID_LABEL, count).commit();
    }
    
    public int getAdInDetailsCount() {
    	return preferences.getInt(AD_IN_DETAILS_LABEL, 5);
    }
    
    public void setAdInDetailsCount(int count) {
    	editor.putInt(AD_IN_DETAILS_LABEL, count).commit();
    }

    public int getEventCounterCount(){
        return preferences.getInt(EVENT_COUNT_LABEL, 5);
    }

    public void setEventCounterCount(int count){
        editor.putInt(EVENT_COUNT_LABEL, count).commit();
    }
    
    private int getSettingChanged(){
        // The default 0 means no group is marked changed.
        return preferences.getInt(SETTINGS_CHANGE_LABEL, 0);
    }
    
    private void setSettingChanged(int currentValue){
        editor.putInt(SETTINGS_CHANGE_LABEL, currentValue).commit();
    }

    public boolean isPromoShown(){
        // Stays false until setPromoShown; only clear plus a commit removes it.
        return preferences.getBoolean(PROMO_SHOWN_LABEL, false);
    }

    public void setPromoShown(){
        editor.putBoolean(PROMO_SHOWN_LABEL, true).commit();
    }
    
    public void setShowVideo(boolean show){
    	editor.putBoolean(SHOW_VIDEO, show).commit();
    }
    
    public boolean isShowVideo(){
    	// Video is off until setShowVideo(true) is stored.
    	return preferences.getBoolean(SHOW_VIDEO, false);
    }
}
