package com.evlador.music.utils;

import android.app.Activity;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Helpers for screens drawn under the status bar (see StatusBarHelper): the views at the top are
 * moved down or made taller by the status bar height. Before Android 4.4 nothing is drawn under
 * the bar, so they change nothing there.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Dark status bar icons for a light background (Android 6 and later), or light icons again.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Content under a transparent status bar with light icons, for screens with a picture at the
     * top.
     */
    public static void setFullscreenTransparent(Activity activity) {
        StatusBarHelper.create(activity).apply();
        setLightStatusBar(activity, false);
    }

    /**
     * Content under a translucent (dimmed) status bar.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed.
     */
    public static void setViewPaddingTop(View view, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int height = getStatusBarHeight(activity);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        addHeight(view, height);
    }

    public static void setFrameMarginTop(View view, Activity activity) {
        addTopMargin(view, activity);
    }

    public static void setRelativeMarginTop(RelativeLayout view, Activity activity) {
        addTopMargin(view, activity);
    }

    public static void setCollapsingMarginTop(Toolbar toolbar, Activity activity) {
        addTopMargin(toolbar, activity);
    }

    public static void increaseAppBarHeight(CollapsingToolbarLayout layout, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addHeight(layout, getStatusBarHeight(activity));
        }
    }

    public static void increaseFrameHeight(ImageView view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addHeight(view, getStatusBarHeight(activity));
        }
    }

    private static void addTopMargin(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    private static void addHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
    }
}
