/*
 * Computes the top height to reserve for a display cutout and sets windows up to draw into that
 * area. On API 28 and above the height comes from the decor view's root window insets; below that
 * it is chosen by manufacturer through reflection, system features or resources. Most branches
 * that cannot find a value fall back to the status bar height. The window methods set translucent
 * status, short-edges cutout mode and fullscreen flags.
 */
package com.evlador.music.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.blankj.utilcode.util.StringUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 刘海屏工具类
 */
public class NotchUtils {
    /**
     * 获取刘海屏高度
     * @param activity
     * @return 高度
     */
    public static int getNotchHeight(Activity activity) {
        // The status bar height is the default that is returned whenever no cutout information is
        // found.
        int notchHeight = StatusBarUtils.getStatusBarHeight(activity);
        if (Build.VERSION.SDK_INT >= 28) {
            //这个方法 android 9.0后才能用
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets == null) {
                return notchHeight;
            } else {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout == null) {
                    return notchHeight;
                } else {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || rects.size() < 0) {
                        return notchHeight;
                    } else {
                        // The safe inset top is 0 when no cutout lies on the top edge, so the
                        // result can be 0 on such devices.
                        notchHeight = displayCutout.getSafeInsetTop();
                    }
                }
            }
        } else {
            String manufacturer = Build.MANUFACTURER;
            // An empty manufacturer string goes straight to the status bar height.
            if (StringUtils.isEmpty(manufacturer)) {
                return StatusBarUtils.getStatusBarHeight(activity);
            }
            // Names are compared case-insensitively, and any manufacturer not listed here gets the
            // status bar height.
            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                notchHeight = getHuaweiNotchHeight(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                notchHeight = getXiaomiNotchHeight(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                notchHeight = getOppoStatusBarHeight(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                notchHeight = getVivoStatusBarHeight(activity);
            } else {
                return StatusBarUtils.getStatusBarHeight(activity);
            }
        }
        return notchHeight;
    }

    /**
     * VIVO手机获取状态栏高度的方法
     *
     * @param activity
     * @return
     */
    private static int getVivoStatusBarHeight(Activity activity) {
        int result = StatusBarUtils.getStatusBarHeight(activity);
        try {
            // The feature class is looked up by reflection; if the class or method is missing, the
            // catch returns the status bar height.
            Class<?> aClass = Class.forName("android.util.FtFeature");
            Method method = aClass.getMethod("isFeatureSupport", int.class);
            boolean invoke = (boolean) method.invoke(aClass, 0x00000020);
            if (invoke) {
                // When the feature check passes, the value read is the framework's
                // status_bar_height dimension, not a separate cutout size.
                @SuppressLint("InternalInsetResource") int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = activity.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return StatusBarUtils.getStatusBarHeight(activity);
        }
        return result;
    }

    /**
     * OPPO手机获取状态栏高度的方法
     *
     * @param activity 上下文
     * @return 高度
     */
    private static int getOppoStatusBarHeight(Activity activity) {
        int result = StatusBarUtils.getStatusBarHeight(activity);
        // Without this system feature flag the default height is kept.
        if (activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            final int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 通过反射机制,得到刘海屏高度
     *
     * @param activity 上下文
     * @return 高度
     */
    private static int getXiaomiNotchHeight(Activity activity) {
        int result = StatusBarUtils.getStatusBarHeight(activity);
        try {
            // SystemProperties is a hidden platform class reached by reflection; only the value 1
            // for this property changes the result, and any other value (the default is 0) keeps
            // the status bar height.
            Class<?> aClass = Class.forName("android.os.SystemProperties");
            Method method = aClass.getMethod("getInt", String.class, int.class);
            int resourceId = (int) method.invoke(aClass, "ro.miui.notch", 0);
            if (resourceId == 1) {
                // An identifier of 0 means the dimension is absent, and the default is kept.
                int resourceId2 = activity.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId2 > 0) {
                    result = activity.getResources().getDimensionPixelSize(resourceId2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return StatusBarUtils.getStatusBarHeight(activity);
        }
        return result;
    }

    /**
     * 通过反射机制,得到刘海屏高度
     *
     * @param activity 上下文
     * @return 高度
     */
    private static int getHuaweiNotchHeight(Activity activity) {
        try {
            ClassLoader cl = activity.getClassLoader();
            // The class is loaded through the activity's class loader; a missing class or method
            // throws, and the catch returns the status bar height.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                boolean hasNotchInScreen = (boolean) get.invoke(HwNotchSizeUtil);
                if (hasNotchInScreen) {
                    Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                    int[] ret = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
                    // The second element of the returned size array is used as the height.
                    return ret[1];
                }
            }
            return StatusBarUtils.getStatusBarHeight(activity);
        } catch (Exception e) {
            return StatusBarUtils.getStatusBarHeight(activity);
        }
    }
    /**
     * 全屏设置，非全屏状态下的根布局添加 android:fitsSystemWindows="true"属性
     * @param window 要处理刘海屏信息的window
     */
    public static void setFullScreen(Window window) {
        //在 Android 4.4 及以上的手机中实现透明的状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The steps run in this order: translucent status lets content draw behind the status
            // bar, then the cutout mode is set, then FLAG_FULLSCREEN hides the status bar;
            // setFlags with that mask changes only that one bit.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //允许内容显示到刘海区域
        setNotchDisplayMode(window);

        // 设置全屏显示
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Android 9.0 及以上允许窗口内容延伸到刘海区域
     *
     * @param window 要处理刘海屏信息的window
     */
    public static void setNotchDisplayMode(Window window) {
        // Before API 28 there is no cutout mode attribute, so nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Short-edges mode lets the window extend into cutouts on the short edges in both
            // orientations.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Changes to the attributes object take effect only once it is set back on the window.
            window.setAttributes(attributes);
        }
    }

}
