/*
 * Performs one-time, app-wide setup when the process starts and publishes the results (settings,
 * typefaces, database wrapper, application context, tablet flag) through static getters. Each
 * getter returns whatever init() last stored, so each is null until Application.onCreate has run,
 * and callers must not use them earlier. The instance also registers itself to receive the
 * lifecycle callbacks of every activity.
 */
package com.sylelia.hairapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.onesignal.OneSignal;
import com.sylelia.hairapp.controller.event.EventsDispatchers;
import com.sylelia.hairapp.utils.AppUtils;
import com.sylelia.hairapp.utils.DataBaseWrapper;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.utils.PermissionsManager;
import com.sylelia.hairapp.utils.SettingsManager;
import com.sylelia.hairapp.utils.TypefaceKeeper;

import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Starts as true and is overwritten in init() from AppUtils.isDebuggable, so code that reads
     * it before onCreate sees true.
     */
    public static boolean IS_DEBUG = true;

    private static boolean isTablet;

    public static boolean isTablet() {
        return isTablet;
    }

    private static SettingsManager sSettingsManager;

    private static TypefaceKeeper sTypefaceKeeper;

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    private static DataBaseWrapper dataBaseWrapper;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogHelper.e(TAG, "onLowMemory");
    }

    private void init() {
        // Derived from a string resource: any platform_id other than exactly "2" makes isTablet
        // true, so any other spelling of the value also counts as tablet.
        isTablet = !getString(R.string.platform_id).equals("2");

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();

        // Registering this instance routes every activity's lifecycle events to the on* methods
        // below.
        registerActivityLifecycleCallbacks(this);

        IS_DEBUG = AppUtils.isDebuggable(this);

        sSettingsManager = new SettingsManager(this);

        EventsDispatchers.getInstance().init(getApplicationContext());

        PermissionsManager.init(getApplicationContext());

        sTypefaceKeeper = new TypefaceKeeper(this);
        // sContext is assigned only after the managers above are built, so getContext() still
        // returns null while their constructors run; they receive the context as an argument
        // instead.
        sContext = getApplicationContext();
        dataBaseWrapper = new DataBaseWrapper(this);

    }

    public static TypefaceKeeper getTypefaceKeeper() {
        return sTypefaceKeeper;
    }

    // This fires when a notification is opened by tapping on it.
    public class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static SettingsManager getSettings() {
        return sSettingsManager;
    }

    public static DataBaseWrapper getDataBaseWrapper() {
        return dataBaseWrapper;
    }
}
