/*
 * Counter widget that inflates a layout holding an icon and a number, then draws both in one color
 * on each update. The color defaults to white and can be overridden by android:textColor in XML;
 * it is read before inflation and applied only inside update.
 */
package com.sylelia.hairapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelia.hairapp.R;

public class SocialActivityWidget extends BaseFrameLayout {

    private static final String TAG = SocialActivityWidget.class.getSimpleName();

    private ViewGroup mCounterGroup;
    private ImageView mCounterImageView;
    private TextView mCounterTextView;

    private ViewGroup mRootView;

    /**
     * Tint for both the counter icon and its text, set once during construction.
     */
    private int mPrimaryColor;

    public SocialActivityWidget(Context context) {
        super(context);
        initView(context, null);
    }

    public SocialActivityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SocialActivityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mPrimaryColor = ContextCompat.getColor(context, android.R.color.white);
        if (attrs != null) {
            readAttributes(context, attrs);
        }

        // attachToRoot is true, so the inflated children are added under this widget and the
        // returned root is the widget itself; the getView lookups below depend on that.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_social_activity, this, true);

        mCounterGroup = getView(R.id.widget_social_activity_counter_group, ViewGroup.class);

        mCounterImageView = getView(R.id.widget_social_activity_counter_ic, ImageView.class);

        mCounterTextView = getView(R.id.widget_social_activity_counter_textview, TextView.class);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Single-entry array, so the requested color sits at index 0 of the TypedArray.
        int[] attrsArray = new int[]{
                android.R.attr.textColor,
        };
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        // Keeps the white default when the attribute is absent.
        mPrimaryColor = ta.getColor(0, mPrimaryColor);
        ta.recycle();
    }

    public void update(int counter) {
        // Any negative counter hides the whole group, while 0 and above show it; the text is set
        // in both cases.
        mCounterGroup.setVisibility(counter < 0 ? GONE : VISIBLE);
        mCounterTextView.setText(String.valueOf(counter));
        // The color is reapplied on each update, so it holds even if the views were recolored in
        // between.
        applyColor(mPrimaryColor, mCounterImageView);
        applyColor(mPrimaryColor, mCounterTextView);
    }
}
