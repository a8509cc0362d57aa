/*
 * Creates the light, regular and medium sans-serif typefaces once per instance and hands them out
 * by index, so views can share one object for each.
 */
package com.sylelia.hairapp.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Keeps one Typeface per roboto type of TextViewHolo (light, regular, medium).
 */
public class TypefaceKeeper {

    private static final String[] FAMILIES = {"sans-serif-light", "sans-serif", "sans-serif-medium"};

    private final Typeface[] mFonts = new Typeface[FAMILIES.length];

    public TypefaceKeeper(Context context) {
        for (int i = 0; i < FAMILIES.length; i++) {
            mFonts[i] = Typeface.create(FAMILIES[i], Typeface.NORMAL);
        }
    }

    public Typeface getFont(int robotoType) {
        // Indexes 0, 1 and 2 give light, regular and medium; any other value, such as -1 or 3,
        // gives the default typeface.
        return robotoType >= 0 && robotoType < mFonts.length ? mFonts[robotoType] : Typeface.DEFAULT;
    }
}
