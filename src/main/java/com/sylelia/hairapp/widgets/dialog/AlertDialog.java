/*
 * Builds a dialog fragment whose layout, texts, buttons and list items are chosen by an int type,
 * and reports button clicks to the caller through a Payload set as the clicked view's tag. A
 * Builder fills a ControllerParams, and build copies it into the fragment's Controller, which
 * createRootView reads to inflate the layout for that type and wire both buttons. When state is
 * saved, the Controller writes its plain fields to the Bundle and parks its ListenerHolder in a
 * static map keyed by the fragment's hashcode. onCreate reads both back and removes the map entry,
 * so listeners survive recreation only within the same process. clear removes an entry for this
 * dialog from the map.
 */
package com.sylelia.hairapp.widgets.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.ImageTransform;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.utils.UiUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertDialog extends DialogFragment {
    /**
     * Bundle key for the hashcode that links a saved dialog to its entry in sListenersMap.
     */
    private static final String BUNDLE_KEY_DIALOG_INSTANCE_ID = "bundle_key_dialog_instance_id";

    /**
     * Type values passed to Builder and kept in Controller.mType; createRootView picks the layout
     * from them and the button handlers pick what goes into the Payload.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TEXT_ENTRY = 1;
    public static final int TYPE_LIST_RADIO_CHOICE = 2;
    public static final int TYPE_LIST_MULTI_CHOICE = 3;
    public static final int TYPE_LIST_IMMUTABLE = 4;
    public static final int TYPE_BLOCKING = 5;
    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_ROUND_IMAGE = 7;

    /**
     * Payload int value when no radio position was set; Payload.Builder starts with it.
     */
    public static final int NO_CHECKED_ITEM = -1;

    /**
     * Marks a button label color as unset, so the button falls back to DEFAULT_COLOR. This equals
     * the int of opaque white (0xFFFFFFFF), so passing that color is read as unset too.
     */
    protected static final int NO_COLOR = -1;

    /**
     * Static and shared by all instances, filled from resources in each onCreate; both are 0 until
     * the first onCreate has run.
     */
    protected static int DISABLED_COLOR;
    protected static int DEFAULT_COLOR;

    /**
     * Radio buttons get id 1000 + index so a checked id maps back to a position by subtraction,
     * e.g. the third item has id 1002 and maps to 2.
     */
    protected static final int RADION_BUTTON_BASE_ID = 1000;
    protected ViewGroup mContainerView;
    protected TextView mTitleView;
    protected TextView mDescriptionView;
    protected EditText mDescriptionEntryView;
    protected ImageView mImage;
    protected Button mLeftButton;
    protected Button mRightButton;
    protected Controller mController;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Key for this dialog's listeners in sListenersMap: hashCode() on a fresh create and on each
     * save, and the saved value after recreation.
     */
    private int mDialogHashcode;
    /**
     * Set only for the list types; for the radio type it is the RadioGroup that
     * getCheckedSingleChoiceItem reads.
     */
    @Nullable
    protected ViewGroup mItemsGroup;

    // Listeners can't go into a Bundle, so they are kept here across state saves, keyed by dialog hashcode.
    private static Map<Integer, ListenerHolder> sListenersMap = new HashMap<>();

    /**
     * Starts with an empty Controller so Builder.build can copy params into it; onCreate replaces
     * it when restoring from saved state.
     */
    public AlertDialog() {
        LogHelper.v(TAG, "AlertDialog constructed");
        mController = new Controller();
    }

    /**
     * Colors are loaded before any view is built, because createRootView and the radio listener
     * read them. On restore, the Controller is rebuilt from the Bundle and its listeners are taken
     * out of the static map.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        DEFAULT_COLOR = res.getColor(R.color.AlertDialogLabelColor);
        DISABLED_COLOR = res.getColor(R.color.text_disabled_dark);

        if (savedInstanceState != null) {
            mDialogHashcode = savedInstanceState.getInt(BUNDLE_KEY_DIALOG_INSTANCE_ID);
            mController = Controller.restoreState(mDialogHashcode, savedInstanceState);
        } else {
            mDialogHashcode = hashCode();
        }
    }

    /**
     * Rebuilds the content in place so the layout for the new configuration is used without
     * recreating the fragment; the view fields then point at the new views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        populateViewForOrientation(inflater, (ViewGroup) getView());
    }

    /**
     * Removes the current children without a layout request, then builds a new root with the old
     * view as its parent and adds it there.
     */
    private void populateViewForOrientation(LayoutInflater inflater,
            ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        View rootView = createRootView(inflater, viewGroup);
        viewGroup.addView(rootView);
    }

    /**
     * The title bar is removed, so only the layout's own title view shows a title. The
     * outside-touch flag from the Builder takes effect here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(mController.mIsDismissibleOnTouchOutside);

        return createRootView(inflater, container);
    }

    /**
     * Inflates the layout for the type and fills its type-specific views, then sets up the title
     * and both buttons for every type. The layouts used must contain left_button and right_button,
     * since those are used without a null check; the title view is optional.
     */
    private View createRootView(LayoutInflater inflater, final ViewGroup container) {
        View rootView = null;
        switch (mController.mType) {
            case TYPE_TEXT:
                rootView = inflater.inflate(R.layout.v2_dialog_alert_gravity_right, container, false);
                mDescriptionView = (TextView) rootView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;

            case TYPE_TEXT_ENTRY:
                rootView = inflater.inflate(R.layout.v2_dialog_alert_edit_gravity_right, container, false);
                mDescriptionEntryView = (EditText) rootView.findViewById(R.id.description_entry);
                mDescriptionEntryView.setText(mController.mDescription);
                mDescriptionEntryView.setHint(mController.mDescriptionHint);
                // Puts the cursor after any prefilled text; skipped when the text is null or
                // empty.
                if (!TextUtils.isEmpty(mController.mDescription)) {
                    mDescriptionEntryView.setSelection(mController.mDescription.length());
                }
                mDescriptionEntryView.requestFocus();
                // Focus is requested before the keyboard is shown so typing goes into this field.
                UiUtils.showSoftKeyboardDialog(mDescriptionEntryView);

                break;
            case TYPE_LIST_RADIO_CHOICE:
            case TYPE_LIST_MULTI_CHOICE:
            case TYPE_LIST_IMMUTABLE:
                // The three list types share one layout; its container's children are replaced by
                // the group built in initItemsGroup.
                rootView = inflater.inflate(R.layout.v2_dialog_alert_list, container, false);
                mItemsGroup = initItemsGroup();
                mContainerView = (ViewGroup) rootView.findViewById(R.id.container);
                mContainerView.removeAllViews();
                mContainerView.addView(mItemsGroup);

                break;

            case TYPE_BLOCKING:
                rootView = inflater.inflate(R.layout.v2_dialog_blocked, container, false);
                mDescriptionView = (TextView) rootView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
            case TYPE_IMAGE:
                rootView = inflater.inflate(R.layout.v2_dialog_alert_image, container, false);
                mImage = (ImageView) rootView.findViewById(R.id.image);
                mImage.setImageResource(mController.mImageRes);
                mDescriptionView = (TextView) rootView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;

            case TYPE_ROUND_IMAGE:
                rootView = inflater.inflate(R.layout.v2_dialog_alert_image, container, false);
                mImage = (ImageView) rootView.findViewById(R.id.image);
                // Glide loads the URL asynchronously and crops the image round before placing it
                // in mImage.
                Glide
                        .with(this)
                        .load(mController.mImageUrl)
                        .bitmapTransform(ImageTransform.create(getActivity(), ImageTransform.TYPE_ROUND))
                        .into(mImage);
                mImage.setOnClickListener(mController.mListenerHolder.mImgClickListener);
                mDescriptionView = (TextView) rootView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
        }
        mTitleView = (TextView) rootView.findViewById(R.id.title);
        mLeftButton = (Button) rootView.findViewById(R.id.left_button);
        mRightButton = (Button) rootView.findViewById(R.id.right_button);

        // Only the title view may be missing from a layout, so only it is null-checked.
        if (mTitleView != null) {
            mTitleView.setText(mController.mTitle);
        }
        // A null or empty label hides the button, though its text and listener are still set.
        mLeftButton.setText(mController.mLeftButtonLabel);
        if (TextUtils.isEmpty(mController.mLeftButtonLabel)) {
            mLeftButton.setVisibility(View.GONE);
        }
        if (mController.mLeftButtonLabelColor != NO_COLOR) {
            mLeftButton.setTextColor(mController.mLeftButtonLabelColor);
        } else {
            mLeftButton.setTextColor(DEFAULT_COLOR);
        }
        // Builds a Payload for the type: for radio choice it holds the checked position and that
        // item's text, otherwise NO_CHECKED_ITEM and null. It is put in the view's tag before the
        // listener runs, so the listener can read it with getTag. The dialog is dismissed after
        // every click, with or without a listener.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Payload.Builder builder = new Payload.Builder(mController.mType);

                if (mController.mListenerHolder.mLeftButtonClickListener != null) {
                    int choice;
                    switch (mController.mType) {
                        case TYPE_LIST_RADIO_CHOICE:
                            // Reached only once the button is enabled, which happens on the first
                            // radio check, so a selected position is expected here.
                            choice = getCheckedSingleChoiceItem();
                            builder.setIntValue(choice);
                            builder.setStringValue(mController.mItems.get(choice));
                            break;

                        default:
                            break;
                    }

                    v.setTag(builder.build());
                    mController.mListenerHolder.mLeftButtonClickListener.onClick(v);
                }
                AlertDialog.this.dismiss();
            }
        });

        // For radio choice the left button starts disabled and grey; the check listener in
        // initItemsGroup enables it on the first selection.
        if (mController.mType == TYPE_LIST_RADIO_CHOICE) {
            mLeftButton.setEnabled(false);
            mLeftButton.setTextColor(DISABLED_COLOR);
        }

        mRightButton.setText(mController.mRightButtonLabel);
        if (TextUtils.isEmpty(mController.mRightButtonLabel)) {
            mRightButton.setVisibility(View.GONE);
        }
        if (mController.mRightButtonLabelColor != NO_COLOR) {
            mRightButton.setTextColor(mController.mRightButtonLabelColor);
        } else {
            mRightButton.setTextColor(DEFAULT_COLOR);
        }
        // Same flow as the left button; for text entry the Payload carries the text typed into the
        // field at click time.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Payload.Builder builder = new Payload.Builder(mController.mType);

                if (mController.mListenerHolder.mRightButtonClickListener != null) {
                    switch (mController.mType) {
                        case TYPE_TEXT_ENTRY:
                            builder.setStringValue(mDescriptionEntryView.getText().toString());
                            break;

                        default:
                            break;
                    }
                    v.setTag(builder.build());
                    mController.mListenerHolder.mRightButtonClickListener.onClick(v);
                }
                AlertDialog.this.dismiss();
            }
        });

        return rootView;
    }

    /**
     * Clears focus and hides the keyboard, then dismisses on every pause. The state-loss variant
     * is used so the dismiss does not throw if state has already been saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mDescriptionEntryView != null) {
            mDescriptionEntryView.clearFocus();
            UiUtils.hideSoftKeyboard(getActivity(), mDescriptionEntryView.getWindowToken());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Forwards the cancel to the caller's listener when one was set.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mController.mListenerHolder.mOnCancelListener != null) {
            mController.mListenerHolder.mOnCancelListener.onCancel(dialog);
        }
    }

    /**
     * Also runs after button clicks, since both handlers call dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mController.mListenerHolder.mOnDismissListener != null) {
            mController.mListenerHolder.mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * The hashcode is refreshed to this instance and written before the Controller saves, so the
     * Bundle key and the map key match when onCreate restores.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mDialogHashcode = hashCode();
        outState.putInt(BUNDLE_KEY_DIALOG_INSTANCE_ID, mDialogHashcode);
        mController.saveState(hashCode(), outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Drops this dialog's parked listeners; otherwise an entry saved but never restored stays in
     * the static map.
     */
    public void clear() {
        sListenersMap.remove(mDialogHashcode);
    }

    /**
     * Immutable result of a button click, attached as the clicked view's tag; its int and string
     * are filled only for some types.
     */
    public static class Payload {
        @Type
        private final int mType;
        private int mIntValue;
        private String mStringValue;

        private Payload(Builder builder) {
            mType = builder.mType;
            mIntValue = builder.mIntValue;
            mStringValue = builder.mStringValue;
        }

        public int getType() {
            return mType;
        }

        public int getIntValue() {
            return mIntValue;
        }

        public String getStringValue() {
            return mStringValue;
        }

        /**
         * Starts with NO_CHECKED_ITEM and null, so unset values read as "nothing chosen".
         */
        public static class Builder {
            @Type
            private final int mType;
            private int mIntValue;
            private String mStringValue;

            public Builder(@Type int type) {
                mIntValue = NO_CHECKED_ITEM;
                mStringValue = null;
                mType = type;
            }

            public Builder setIntValue(int intValue) {
                mIntValue = intValue;
                return this;
            }

            public Builder setStringValue(String stringValue) {
                mStringValue = stringValue;
                return this;
            }

            public Payload build() {
                return new Payload(this);
            }
        }
    }

    /**
     * Only the radio type builds a group: a vertical RadioGroup with one button per item, each
     * with the shared padding and subhead text size. Every other type returns null.
     */
    @Nullable
    private ViewGroup initItemsGroup() {
        ViewGroup itemsGroup = null;

        Context context = getActivity();

        final int paddingLeft = (int) context.getResources().getDimension(R.dimen.checkbox_padding_left);
        final int paddingTop = (int) context.getResources().getDimension(R.dimen.checkbox_padding_top);
        final int paddingRight = (int) context.getResources().getDimension(R.dimen.checkbox_padding_right);
        final int paddingBottom = (int) context.getResources().getDimension(R.dimen.checkbox_padding_bottom);

        switch (mController.mType) {
            case TYPE_LIST_RADIO_CHOICE:
                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                // The first check enables the left button and gives it back its configured color,
                // or DEFAULT_COLOR when none was set.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int color = mController.mLeftButtonLabelColor != NO_COLOR ?
                                mController.mLeftButtonLabelColor : DEFAULT_COLOR;
                        mLeftButton.setEnabled(true);
                        mLeftButton.setTextColor(color);
                    }
                });
                int count = mController.mItems.size();

                for (int i = 0; i < count; i++) {
                    RadioButton rdo = new RadioButton(context);
                    rdo.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    rdo.setId(RADION_BUTTON_BASE_ID + i);
                    rdo.setText(mController.mItems.get(i));
                    rdo.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimension(R.dimen.text_subhead)
                    );
                    radioGroup.addView(rdo);
                }

                itemsGroup = radioGroup;
                break;
        }

        return itemsGroup;
    }

    /**
     * Turns the checked radio id back into a position by subtracting the base id, e.g. 1001
     * becomes 1. When the items group is not a RadioGroup it returns NO_CHECKED_ITEM.
     */
    private int getCheckedSingleChoiceItem() {
        int position = NO_CHECKED_ITEM;
        if (mItemsGroup != null && mItemsGroup instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) mItemsGroup;
            position = radioGroup.getCheckedRadioButtonId() - RADION_BUTTON_BASE_ID;
        }

        return position;
    }

    /**
     * Holds the settings that createRootView and the button handlers read. Its plain fields go
     * through the Bundle, its listeners through the static map.
     */
    protected static class Controller {
        private static final String BUNDLE_KEY_TYPE = "bundle_key_type";
        private static final String BUNDLE_KEY_TITLE = "bundle_key_title";
        private static final String BUNDLE_KEY_DESCRIPTION = "bundle_key_description";
        private static final String BUNDLE_KEY_DESCRIPTION_HINT = "bundle_key_description_hint";
        private static final String BUNDLE_KEY_IMAGE_RES = "bundle_key_image_res";
        private static final String BUNDLE_KEY_IMAGE_URL = "bundle_key_image_url";
        private static final String BUNDLE_KEY_LEFT_BUTTON_LABEL = "bundle_key_left_button_label";
        private static final String BUNDLE_KEY_RIGHT_BUTTON_LABEL = "bundle_key_right_button_label";
        private static final String BUNDLE_KEY_LEFT_BUTTON_LABEL_COLOR = "bundle_key_left_button_label_color";
        private static final String BUNDLE_KEY_RIGHT_BUTTON_LABEL_COLOR = "bundle_key_right_button_label_color";
        private static final String BUNDLE_KEY_ITEMS = "bundle_key_items";

        private static final String BUNDLE_KEY_IS_DISMISSIBLE_ON_TOUCH_OUTSIDE =
                "bundle_key_is_dismissible_on_touch_outside";

        @Type
        protected int mType;
        protected String mTitle;
        protected String mDescription;
        protected String mDescriptionHint;
        @DrawableRes
        protected int mImageRes;
        protected String mImageUrl;
        protected String mLeftButtonLabel;
        protected String mRightButtonLabel;
        @ColorInt
        protected int mLeftButtonLabelColor = NO_COLOR;
        @ColorInt
        protected int mRightButtonLabelColor = NO_COLOR;
        protected boolean mIsDismissibleOnTouchOutside;
        protected ListenerHolder mListenerHolder;
        protected ArrayList<String> mItems;

        /**
         * Writes every plain field under its own key. Listeners cannot go into a Bundle, so they
         * are parked in sListenersMap under the given hashcode.
         */
        private Bundle saveState(int hashcode, @NonNull Bundle bundleToSaveTo) {
            bundleToSaveTo.putInt(BUNDLE_KEY_TYPE, mType);
            bundleToSaveTo.putString(BUNDLE_KEY_TITLE, mTitle);
            bundleToSaveTo.putString(BUNDLE_KEY_DESCRIPTION, mDescription);
            bundleToSaveTo.putString(BUNDLE_KEY_DESCRIPTION_HINT, mDescriptionHint);
            bundleToSaveTo.putInt(BUNDLE_KEY_IMAGE_RES, mImageRes);
            bundleToSaveTo.putString(BUNDLE_KEY_IMAGE_URL, mImageUrl);
            bundleToSaveTo.putString(BUNDLE_KEY_LEFT_BUTTON_LABEL, mLeftButtonLabel);
            bundleToSaveTo.putString(BUNDLE_KEY_RIGHT_BUTTON_LABEL, mRightButtonLabel);
            bundleToSaveTo.putInt(BUNDLE_KEY_LEFT_BUTTON_LABEL_COLOR, mLeftButtonLabelColor);
            bundleToSaveTo.putInt(BUNDLE_KEY_RIGHT_BUTTON_LABEL_COLOR, mRightButtonLabelColor);
            bundleToSaveTo.putBoolean(BUNDLE_KEY_IS_DISMISSIBLE_ON_TOUCH_OUTSIDE, mIsDismissibleOnTouchOutside);
            bundleToSaveTo.putStringArrayList(BUNDLE_KEY_ITEMS, mItems);

            saveListeners(hashcode);
            return bundleToSaveTo;
        }

        /**
         * Rebuilds through ControllerParams so its defaults apply before the saved values
         * overwrite them, then copies the result into a new Controller.
         */
        private static Controller restoreState(int hashcode, @NonNull Bundle restoreFrom) {
            @Type
            int type = restoreFrom.getInt(BUNDLE_KEY_TYPE);
            ControllerParams cp = new ControllerParams(type);

            cp.mTitle = restoreFrom.getString(BUNDLE_KEY_TITLE);
            cp.mDescription = restoreFrom.getString(BUNDLE_KEY_DESCRIPTION);
            cp.mDescriptionHint = restoreFrom.getString(BUNDLE_KEY_DESCRIPTION_HINT);
            cp.mImageRes = restoreFrom.getInt(BUNDLE_KEY_IMAGE_RES);
            cp.mImageUrl = restoreFrom.getString(BUNDLE_KEY_IMAGE_URL);
            cp.mLeftButtonLabel = restoreFrom.getString(BUNDLE_KEY_LEFT_BUTTON_LABEL);
            cp.mRightButtonLabel = restoreFrom.getString(BUNDLE_KEY_RIGHT_BUTTON_LABEL);
            cp.mLeftButtonLabelColor = restoreFrom.getInt(BUNDLE_KEY_LEFT_BUTTON_LABEL_COLOR);
            cp.mRightButtonLabelColor = restoreFrom.getInt(BUNDLE_KEY_RIGHT_BUTTON_LABEL_COLOR);
            cp.mIsDismissibleOnTouchOutside = restoreFrom.getBoolean(BUNDLE_KEY_IS_DISMISSIBLE_ON_TOUCH_OUTSIDE);
            cp.mItems = restoreFrom.getStringArrayList(BUNDLE_KEY_ITEMS);

            cp.mListenerHolder = restoreListeners(hashcode);

            Controller controller = new Controller();
            cp.apply(controller);
            return controller;
        }

        private void saveListeners(int hashcode) {
            sListenersMap.put(hashcode, mListenerHolder);
        }

        /**
         * The entry is removed once read, so each saved holder is restored once. With no entry, an
         * empty holder is returned, so the click and dismiss code, which reads the holder's
         * fields, never sees a null holder and simply finds no callbacks.
         */
        private static ListenerHolder restoreListeners(int hashcode) {
            ListenerHolder listenerHolder = sListenersMap.get(hashcode);
            sListenersMap.remove(hashcode);
            return listenerHolder != null ? listenerHolder : new ListenerHolder();
        }

        /**
         * Staging area filled by Builder. It defaults to dismissible on outside touch, an empty
         * item list, an empty listener holder and NO_COLOR for both labels.
         */
        protected static class ControllerParams {
            @Type
            protected final int mType;
            protected String mTitle;
            protected String mDescription;
            protected String mDescriptionHint;
            @DrawableRes
            protected int mImageRes;
            protected String mImageUrl;
            protected String mLeftButtonLabel;
            protected String mRightButtonLabel;
            @ColorInt
            protected int mLeftButtonLabelColor = NO_COLOR;
            @ColorInt
            protected int mRightButtonLabelColor = NO_COLOR;
            protected boolean mIsDismissibleOnTouchOutside;
            protected ListenerHolder mListenerHolder;
            protected ArrayList<String> mItems;

            private ControllerParams(@Type int dialogType) {
                mType = dialogType;
                mListenerHolder = new ListenerHolder();
                mIsDismissibleOnTouchOutside = true;
                mItems = new ArrayList<>();
            }

            /**
             * Copies each field into the Controller. The holder and item list are shared by
             * reference, not copied, so later changes made through this object reach the dialog.
             */
            private void apply(Controller controller) {
                controller.mType = mType;

                controller.mTitle = mTitle;
                controller.mDescription = mDescription;
                controller.mDescriptionHint = mDescriptionHint;
                controller.mImageRes = mImageRes;
                controller.mImageUrl = mImageUrl;
                controller.mLeftButtonLabel = mLeftButtonLabel;
                controller.mRightButtonLabel = mRightButtonLabel;
                controller.mLeftButtonLabelColor = mLeftButtonLabelColor;
                controller.mRightButtonLabelColor = mRightButtonLabelColor;
                controller.mListenerHolder = mListenerHolder;
                controller.mIsDismissibleOnTouchOutside = mIsDismissibleOnTouchOutside;
                controller.mItems = mItems;
            }
        }
    }

    /**
     * Groups the callbacks that cannot go into a Bundle so they can be parked in sListenersMap as
     * one object.
     */
    private static class ListenerHolder {
        protected DialogInterface.OnCancelListener mOnCancelListener;
        protected DialogInterface.OnDismissListener mOnDismissListener;
        protected View.OnClickListener mLeftButtonClickListener;
        protected View.OnClickListener mRightButtonClickListener;
        protected View.OnClickListener mImgClickListener;
    }

    /**
     * Holds the Context only weakly. Resource-based setters do nothing, or fall back to an empty
     * string, once the context is gone or when the resource id is 0.
     */
    public static class Builder {
        protected Controller.ControllerParams mControllerParams;
        private WeakReference<Context> mContextRef;

        public Builder(Context context, @Type int dialogType) {
            mContextRef = new WeakReference<>(context);
            mControllerParams = new Controller.ControllerParams(dialogType);
        }

        public Builder setTitle(String title) {
            mControllerParams.mTitle = title;
            return this;
        }

        /**
         * With a zero id or a collected context the previous title is kept, whereas the
         * description and hint overloads write an empty string instead.
         */
        public Builder setTitle(@StringRes int res) {
            Context context = mContextRef.get();
            if (context != null) {
                if (res != 0) {
                    mControllerParams.mTitle = context.getString(res);
                }
            }
            return this;
        }

        public Builder setDescription(String description) {
            mControllerParams.mDescription = description;
            return this;
        }

        /**
         * The click listener is used only by the round image layout.
         */
        public Builder setImgUrl(String imgUrl,@Nullable View.OnClickListener onImgClick) {
            mControllerParams.mImageUrl = imgUrl;
            mControllerParams.mListenerHolder.mImgClickListener = onImgClick;
            return this;
        }

        public Builder setDescriptionHint(String description) {
            mControllerParams.mDescriptionHint = description;
            return this;
        }

        /**
         * Resolves the id, or uses an empty string, then goes through the String overload, so an
         * earlier description is overwritten either way.
         */
        public Builder setDescription(@StringRes int res) {
            String description = "";
            Context context = mContextRef.get();
            if (context != null) {
                if (res != 0) {
                    description = context.getString(res);
                }
            }
            return setDescription(description);
        }

        public Builder setDescriptionHint(@StringRes int res) {
            String description = "";
            Context context = mContextRef.get();
            if (context != null) {
                if (res != 0) {
                    description = context.getString(res);
                }
            }
            return setDescriptionHint(description);
        }

        /**
         * Delegates with NO_COLOR, so the button later gets DEFAULT_COLOR.
         */
        public Builder setLeftButton(String label, @Nullable View.OnClickListener onClickListener) {
            return setLeftButton(label, onClickListener, NO_COLOR);
        }

        public Builder setLeftButton(@StringRes int res, @Nullable View.OnClickListener onClickListener) {
            return setLeftButton(res, onClickListener, NO_COLOR);
        }

        /**
         * A zero id or a collected context gives an empty label, which hides the left button.
         */
        public Builder setLeftButton(@StringRes int res, @Nullable View.OnClickListener onClickListener, @ColorInt int color) {
            String labelString = "";
            Context context = mContextRef.get();
            if (context != null) {
                if (res != 0) {
                    labelString = context.getString(res);
                }
            }
            return setLeftButton(labelString, onClickListener, color);
        }

        /**
         * Label, listener and color are all replaced together; a null listener means a click only
         * dismisses.
         */
        public Builder setLeftButton(String label, @Nullable View.OnClickListener onClickListener, @ColorInt int color) {
            mControllerParams.mLeftButtonLabel = label;
            mControllerParams.mListenerHolder.mLeftButtonClickListener = onClickListener;
            mControllerParams.mLeftButtonLabelColor = color;
            return this;
        }

        public Builder setRightButton(String label, @Nullable View.OnClickListener onClickListener) {
            return setRightButton(label, onClickListener, NO_COLOR);
        }

        public Builder setRightButton(@StringRes int res, @Nullable View.OnClickListener onClickListener) {
            return setRightButton(res, onClickListener, NO_COLOR);
        }

        /**
         * Same resolution as the left button; an empty result hides the right button.
         */
        public Builder setRightButton(@StringRes int res, @Nullable View.OnClickListener onClickListener, @ColorInt int color) {
            String labelString = "";
            Context context = mContextRef.get();
            if (context != null) {
                if (res != 0) {
                    labelString = context.getString(res);
                }
            }

            return setRightButton(labelString, onClickListener, color);
        }

        public Builder setRightButton(String label, @Nullable View.OnClickListener onClickListener, @ColorInt int color) {
            mControllerParams.mRightButtonLabel = label;
            mControllerParams.mListenerHolder.mRightButtonClickListener = onClickListener;
            mControllerParams.mRightButtonLabelColor = color;
            return this;
        }

        /**
         * Resolves each string id in order. If the context is gone nothing is resolved, and the
         * List overload then also leaves the items unchanged, since it checks the same reference.
         */
        public Builder setListItems(@NonNull int[] itemRes) {
            List<String> items = new ArrayList<>(itemRes.length);
            Context context = mContextRef.get();
            if (context != null) {
                for (int i = 0; i < itemRes.length; i++) {
                    items.add(context.getString(itemRes[i]));
                }
            }

            return setListItems(items);
        }

        /**
         * Replaces the current items rather than appending; nothing changes once the context has
         * been collected.
         */
        public Builder setListItems(@NonNull List<String> itemStrings) {
            Context context = mContextRef.get();
            if (context != null) {
                mControllerParams.mItems.clear();
                mControllerParams.mItems.addAll(itemStrings);
            }

            return this;
        }

        /**
         * Read in onCreateView and passed to setCanceledOnTouchOutside.
         */
        public Builder setDissmissableOnTouchOutside(boolean isDismissable) {
            mControllerParams.mIsDismissibleOnTouchOutside = isDismissable;
            return this;
        }

        public Builder setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismiss) {
            mControllerParams.mListenerHolder.mOnDismissListener = onDismiss;
            return this;
        }

        public Builder setOnCancelListener(@Nullable DialogInterface.OnCancelListener onCancel) {
            mControllerParams.mListenerHolder.mOnCancelListener = onCancel;
            return this;
        }

        public Builder setImageRes(@DrawableRes int imageRes) {
            mControllerParams.mImageRes = imageRes;
            return this;
        }

        /**
         * Each call makes a new fragment and copies the params into its Controller. Two dialogs
         * built from one Builder share one listener holder and one item list.
         */
        public AlertDialog build() {
            AlertDialog alertDialog = new AlertDialog();
            mControllerParams.apply(alertDialog.mController);

            return alertDialog;
        }
    }

    /**
     * Marker kept only in source on the type ints; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
