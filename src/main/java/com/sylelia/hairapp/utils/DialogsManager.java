/*
 * Static helpers that show messages to the user in three ways. The first is support-library
 * AlertDialogs styled with R.style.AlertDialogStyle and shown at once. The second is snackbars on
 * the activity's content view, or a centred toast when BaseApplication.isTablet() is true. The
 * third is the app's own widgets AlertDialog, shown as a fragment. On that fragment path, a public
 * showImageDialog builds the dialog through createAlertDialog and passes it to the private
 * showImageDialog. That method asks canShowDialog whether the activity or FragmentManager can
 * still take a dialog before calling show with DIALOG_TAG_IMAGE. No field holds state between
 * calls.
 */
package com.sylelia.hairapp.utils;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.view.activity.BaseActivity;
import com.sylelia.hairapp.widgets.dialog.DialogButtonParameters;

public class DialogsManager {

    /**
     * Fragment tag that every image dialog is shown under, so code with the FragmentManager can
     * find it with findFragmentByTag.
     */
    public static final String DIALOG_TAG_IMAGE = "dialog-image";

    private static final String TAG = DialogsManager.class.getSimpleName();
    // Private empty constructor
    private DialogsManager() {
    }

    /**
     * One-button dialog titled with attention_label; the OK button has a null listener, so a click
     * only closes the dialog.
     */
    public static void showAlertDialog(BaseActivity ctx, int message_res) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(message_res);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Same as the resource variant, but with a message already resolved to text.
     */
    public static void showAlertDialog(BaseActivity ctx, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Like the String variant, but the caller's listener runs when OK is clicked; the dialog still
     * closes after it.
     */
    public static void showAlertDialog(final BaseActivity ctx, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.show();
    }

    /**
     * Caller picks the title; the message is plain text and OK only closes the dialog.
     */
    public static void showAlertDialog(final BaseActivity ctx, int titleRes, String messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Takes a Spanned message so that styled text such as bold or links keeps its formatting in
     * the dialog body.
     */
    public static void showAlertDialog(final BaseActivity ctx, int titleRes, Spanned messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Title and message both come from string resources; OK only closes the dialog.
     */
    public static void showAlertDialog(final BaseActivity ctx, int titleRes, int messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * The only overload that sets a dismiss listener. That listener fires however the dialog
     * closes, whether through OK, back or an outside touch, and it fires after onClickListener
     * when OK is used.
     */
    public static void showAlertDialog(BaseActivity ctx, int message_res, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(message_res);
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.setOnDismissListener(dismissListener);
        builder.show();
    }

    /**
     * Delegates with a null dismiss listener, so only the OK click is reported.
     */
    public static void showAlertDialog(final BaseActivity ctx, int message_res, DialogInterface.OnClickListener onClickListener) {
        showAlertDialog(ctx, message_res, onClickListener, null);
    }

    /**
     * Custom title with a resource message and an OK listener; no dismiss listener is set.
     */
    public static void showAlertDialog(final BaseActivity ctx, int titleRes, int message_res, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(titleRes);
        builder.setMessage(message_res);
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.show();
    }

    /**
     * Same as the resource-message variant, but with a text message.
     */
    public static void showAlertDialog(final BaseActivity ctx, int titleRes, String message_res, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setTitle(titleRes);
        builder.setMessage(message_res);
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.show();
    }

    /**
     * Two-button dialog with no title; both button labels and both listeners come from the caller,
     * and either button closes the dialog after its listener runs.
     */
    public static void showAlertDialog(final BaseActivity ctx, int message_res, int ok_button_res,
                                       int no_button_res,
                                       DialogInterface.OnClickListener positiveClickListener,
                                       DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                R.style.AlertDialogStyle);
        builder.setMessage(message_res);
        builder.setPositiveButton(ok_button_res, positiveClickListener);
        builder.setNegativeButton(no_button_res, negativeClickListener);
        builder.show();
    }

    /**
     * Plain snackbar with no callbacks and an OK action whose null listener leaves the action
     * hidden.
     */
    public static void showSnackbar(@NonNull Activity activity, String text) {
        showSnackbar(activity, text, null, null);
    }

    /**
     * Adds appear and disappear callbacks but no action listener.
     */
    public static void showSnackbar(@NonNull Activity activity, String text, @Nullable OnSnackbarAppeared listener) {
        showSnackbar(activity, text, listener, null);
    }

    /**
     * On tablets a long toast is centred on screen, and neither listener nor onClickListener is
     * used. Otherwise a snackbar is attached to android.R.id.content, so the method needs the
     * activity's layout to be set.
     */
    public static void showSnackbar(@NonNull Activity activity, String text, @Nullable final OnSnackbarAppeared listener,
                                    @Nullable View.OnClickListener onClickListener) {

        if (!BaseApplication.isTablet()) {
            final Snackbar snackbar = createSnackBar(activity.findViewById(android.R.id.content), text, false);

            // Posting queues onAppear behind the current main-thread work, so it runs after show()
            // below has been called.
            snackbar.getView().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAppear(snackbar);
                    }
                }
            });
            // onDisappear is driven by a fixed 3000 ms timer, not by the snackbar's own dismissal,
            // so it fires at that time even if the user closed the bar earlier.
            snackbar.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDisappear(snackbar);
                    }
                }
            }, 3000);
            // The support Snackbar hides its action when the listener is null, so the OK action
            // appears only when the caller passes onClickListener.
            snackbar.setAction(R.string.ok, onClickListener);
            snackbar.show();
        } else
        {
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Builds a long-duration snackbar but does not show it; callers call show(). Lifting the text
     * view's max lines lets long messages wrap in full instead of being cut to the default line
     * limit.
     */
    public static Snackbar createSnackBar(final View v, String message, boolean showOk){
        final Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
        ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(Integer.MAX_VALUE);

        // With showOk true, an OK action is added that only dismisses the bar. Its colour comes
        // from the theme attribute refControlActivatedColor via UiUtils.
        if(showOk) {
            snackbar.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            }).setActionTextColor(UiUtils.getAttributeColor(v.getContext(), R.attr.refControlActivatedColor));
        }
        return snackbar;
    }

    /**
     * Builds, without showing, a widgets AlertDialog with a drawable image. The type picks the
     * dialog's layout variant. A null button parameter leaves that side without a button, so
     * passing both as null gives a dialog with no buttons.
     */
    public static com.sylelia.hairapp.widgets.dialog.AlertDialog createAlertDialog(Context context, int type, @StringRes int title,
                                                @DrawableRes int imgRes, @StringRes int description,
                                                @Nullable
                                                DialogButtonParameters rightButtonParameters,
                                                @Nullable
                                                DialogButtonParameters leftButtonParameters){

        com.sylelia.hairapp.widgets.dialog.AlertDialog.Builder builder = new com.sylelia.hairapp.widgets.dialog.AlertDialog.Builder(context, type)
                .setTitle(title)
                .setImageRes(imgRes)
                .setDescription(description);

        if(rightButtonParameters != null){
            builder.setRightButton(rightButtonParameters.getTitleRes(), rightButtonParameters.getOnClickListener(),
                    rightButtonParameters.getColor());
        }

        if(leftButtonParameters != null){
            builder.setLeftButton(leftButtonParameters.getTitleRes(), leftButtonParameters.getOnClickListener(),
                    leftButtonParameters.getColor());
        }
        return builder.build();
    }

    /**
     * String-image variant: imgRes is handed to setImgUrl together with clickListener, and the
     * description is given as text rather than as a resource.
     */
    public static com.sylelia.hairapp.widgets.dialog.AlertDialog createAlertDialog(Context context, int type, @StringRes int title,
                                                String imgRes, String description,
                                                @Nullable
                                                DialogButtonParameters rightButtonParameters,
                                                @Nullable
                                                DialogButtonParameters leftButtonParameters, View.OnClickListener clickListener){

        com.sylelia.hairapp.widgets.dialog.AlertDialog.Builder builder = new com.sylelia.hairapp.widgets.dialog.AlertDialog.Builder(context, type)
                .setTitle(title)
                .setImgUrl(imgRes, clickListener)
                .setDescription(description);

        if(rightButtonParameters != null){
            builder.setRightButton(rightButtonParameters.getTitleRes(), rightButtonParameters.getOnClickListener(),
                    rightButtonParameters.getColor());
        }

        if(leftButtonParameters != null){
            builder.setLeftButton(leftButtonParameters.getTitleRes(), leftButtonParameters.getOnClickListener(),
                    leftButtonParameters.getColor());
        }
        return builder.build();
    }

    /**
     * Builds a TYPE_IMAGE dialog from resources and shows it only if canShowDialog allows it. The
     * parameters are received left-then-right but handed to createAlertDialog right-then-left,
     * which matches that method's order.
     */
    public static void showImageDialog(Context context, FragmentManager fragmentManager,
                                       @StringRes int title, @DrawableRes int promoIcon,
                                       @StringRes int description,
                                       @Nullable
                                       DialogButtonParameters leftButtonParameters,
                                       @Nullable
                                       DialogButtonParameters rightButtonParameters) {
        com.sylelia.hairapp.widgets.dialog.AlertDialog dialog = DialogsManager.createAlertDialog(context,
                com.sylelia.hairapp.widgets.dialog.AlertDialog.TYPE_IMAGE, title, promoIcon,
                description, rightButtonParameters, leftButtonParameters);
        showImageDialog(dialog, context, fragmentManager);
    }


    /**
     * Same flow for a TYPE_ROUND_IMAGE dialog whose image and description are strings;
     * clickListener is passed on to setImgUrl.
     */
    public static void showImageDialog(Context context, FragmentManager fragmentManager,
                                       @StringRes int title, String promoIcon,
                                       String description,
                                       @Nullable
                                       DialogButtonParameters leftButtonParameters,
                                       @Nullable
                                       DialogButtonParameters rightButtonParameters, View.OnClickListener clickListener) {
        com.sylelia.hairapp.widgets.dialog.AlertDialog dialog = DialogsManager.createAlertDialog(context,
                com.sylelia.hairapp.widgets.dialog.AlertDialog.TYPE_ROUND_IMAGE, title, promoIcon,
                description, rightButtonParameters, leftButtonParameters, clickListener);
        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * If the host can't take a dialog, the dialog is dropped and only a debug log line records it;
     * nothing is thrown.
     */
    private static void showImageDialog(com.sylelia.hairapp.widgets.dialog.AlertDialog dialog, Context context, FragmentManager fragmentManager) {
        if (canShowDialog(context, fragmentManager)) {
            dialog.show(fragmentManager, DIALOG_TAG_IMAGE);
        } else {
            LogHelper.d(TAG, "Can not show dialog because activity or fragment has been destroyed");
        }
    }

    /**
     * An Activity context decides on its own through UiUtils.isActivityFinished, and the
     * FragmentManager is not consulted. For any other context, the FragmentManager must not be
     * destroyed.
     */
    private static boolean canShowDialog(Context context, FragmentManager fragmentManager) {
        // FragmentManager.isDestroyed exists only from API 17, so this flag guards that call
        // below.
        boolean isAdvanceSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

        boolean showDialog = false;
        if (Activity.class.isInstance(context)) {
            Activity activity = (Activity) context;
            showDialog = !UiUtils.isActivityFinished(activity);
        } else if (isAdvanceSdk && !fragmentManager.isDestroyed()) {
            showDialog = true;
        }
        return showDialog;
    }

    /**
     * Callbacks for showSnackbar on phones: onAppear runs once after show, and onDisappear runs
     * once 3000 ms later. Neither is called on tablets.
     */
    public interface OnSnackbarAppeared {
        void onAppear(Snackbar bar);
        void onDisappear(Snackbar bar);
    }
}
