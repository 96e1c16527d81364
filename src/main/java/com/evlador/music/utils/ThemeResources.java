package com.evlador.music.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * Resolves attributes of the theme the activity runs with (chosen from SP "app_theme" in
 * BaseActivity.applyTheme) to the colours and drawables of that theme.
 */
public class ThemeResources {

    public static int getThemeColor(int attr, Context context) {
        TypedValue value = resolve(attr, context);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static Drawable getThemeDrawable(int attr, Context context) {
        return ContextCompat.getDrawable(context, resolve(attr, context).resourceId);
    }

    /**
     * A drawable showing the selectedAttr drawable while its view is selected and the normalAttr
     * one otherwise, as for tab icons.
     */
    public static Drawable createStateDrawable(int normalAttr, int selectedAttr, Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, getThemeDrawable(selectedAttr, context));
        drawable.addState(new int[]{}, getThemeDrawable(normalAttr, context));
        return drawable;
    }

    private static TypedValue resolve(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
