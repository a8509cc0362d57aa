/*
 * TextView that sets its typeface from the robotoType XML attribute, fetching the font from the
 * application's typeface keeper; the shorter constructors chain into the three-argument one so
 * styling happens in one place.
 */
package com.sylelia.hairapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;

@SuppressWarnings("unused")
public class TextViewHolo extends TextView {

    public TextViewHolo(Context context) {
        this(context, null);
    }

    public TextViewHolo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewHolo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styling is skipped in edit mode, when the view is drawn by layout previews rather than
        // the running app.
        if (!isInEditMode()) initStyles(attrs, defStyle);
    }

    private void initStyles(AttributeSet attrs, int defStyle) {
        Context context = getContext();
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TextViewHolo, defStyle, 0);
        // robotoType defaults to 2 when absent; defStyle is passed as the default style attribute,
        // so theme-provided values can supply it as well.
        int robotoType = styledAttrs.getInt(R.styleable.TextViewHolo_robotoType, 2);
        setTypeface(BaseApplication.getTypefaceKeeper().getFont(robotoType));
        styledAttrs.recycle();
    }
}
