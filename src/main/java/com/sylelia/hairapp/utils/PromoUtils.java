/*
 * Shows a promotional image dialog at most once, using a persisted flag in the app settings.
 * showPromoDialogOnce checks the flag through BaseApplication.getSettings() and then sets it, so
 * any later call skips the dialog for as long as the stored flag survives.
 */
package com.sylelia.hairapp.utils;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.widgets.dialog.DialogButtonParameters;

public class PromoUtils {

    public static void showPromoDialogOnce(Activity context, String promoUrl, String promoAction) {
        if (!BaseApplication.getSettings().isPromoShown()) {
            showPromoDialog(context, context.getFragmentManager(), promoUrl, promoAction);
        }
        // The flag is set whether or not the dialog was just shown, so the first call uses up the
        // one chance; setPromoShown commits at once.
        BaseApplication.getSettings().setPromoShown();
    }

    /**
     * Wraps the negative and positive label resources in DialogButtonParameters and hands them,
     * with the title, image URL and action string, to DialogsManager.showImageDialog.
     */
    private static void showPromoDialog(final Context ctx, FragmentManager fm, String promoUrl, final String promoAction) {

        DialogButtonParameters rightButtonParams = new DialogButtonParameters(R.string.dialog_promo_positive_button_label,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        DialogButtonParameters leftButtonParams = new DialogButtonParameters(R.string.dialog_promo_negative_button_label,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        // The negative (left) parameters come before the positive (right) ones, followed by a
        // third click listener.
        DialogsManager.showImageDialog(ctx, fm, R.string.dialog_promo_title, promoUrl, promoAction, leftButtonParams, rightButtonParams, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
    }
}
