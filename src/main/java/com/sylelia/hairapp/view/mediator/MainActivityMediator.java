/*
 * Fetches the app settings once for the main activity and applies them. On start, unless settings
 * are already loaded, it gets the shared MainController, shows loading and requests the settings.
 * On success it copies the ad counts and the video flag into the application settings, marks the
 * view idle and shows a promo when it is enabled. It then sets the loaded flag so later starts
 * skip the request. When the activity is destroyed it unsubscribes from the controller.
 */
package com.sylelia.hairapp.view.mediator;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.controller.ControllersProvider;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.own.MainController;
import com.sylelia.hairapp.network.api.data.interfaces.ISetting;
import com.sylelia.hairapp.utils.AppUtils;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.view.activity.main.MainActivity;

public class MainActivityMediator extends ActivityMediator<MainActivity> {

    private static final String TAG = MainActivityMediator.class.getSimpleName();
    private MainController mController;
    /**
     * Set only on success, so after an error the next start fetches again.
     */
    private boolean mIsLoaded;

    @Override
    protected void onMediatorStart() {
        if (!mIsLoaded) {
            mController = ControllersProvider.getInstance().getController(MainController.class);
            mView.onLoading();
            mController.getSettings(this, createSettingsCallback());
        }
    }

    private Callbacks.HairAppSettingsCallback createSettingsCallback() {
        return new Callbacks.HairAppSettingsCallback() {
            @Override
            public void onSuccess(ISetting setting) {
                LogHelper.d(TAG, "Getting setting success!");

                BaseApplication.getSettings().setAdInGridCount(setting.getShowAdInGrid());
                BaseApplication.getSettings().setAdInDetailsCount(setting.getShowAdInDetail());
                BaseApplication.getSettings().setShowVideo(setting.needToShowVideo());

                // The view goes idle before any promo is shown.
                mView.onIdle();

                // A value of 1 enables the promo: the Russian text is used when the locale reads
                // RU, the English text otherwise.
                if (setting.getShowPromo() == 1) {
                    if (AppUtils.getLocale().equals("RU")) {
                        mView.showPromo(setting.getPromoUrl(), setting.getPromoText());
                    } else {
                        mView.showPromo(setting.getPromoUrl(), setting.getPromoTextEn());
                    }
                }

                mIsLoaded = true;
            }

            @Override
            public void onError() {
                LogHelper.e(TAG, "Getting setting error!");
                mView.onError();
            }
        };
    }

    @Override
    protected void onMediatorStop() {

    }

    public void onPageChanged(int position) {
        LogHelper.d(TAG, "Selected page at position: " + position);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The controller is null when the mediator never ran its first fetch; it is nulled
        // afterwards so the mediator keeps no reference to it.
        if (mController != null) {
            mController.unsubscribe(this);
        }
        mController = null;
    }
}
