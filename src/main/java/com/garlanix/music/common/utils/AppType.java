package com.garlanix.music.common.utils;

import android.content.Context;

/** Which build of the app is running, told by its application id. */
public final class AppType {
    /** The KongMengZhiDao build, which is also the one sold with its own (custom) box. */
    private static final String KONG_MENG_ZHI_DAO = "com.evlador.music";

    private AppType() {
    }

    public static boolean isKongMengZhiDao(Context context) {
        return KONG_MENG_ZHI_DAO.equals(context.getPackageName());
    }

    public static boolean isCustomBox(Context context) {
        return isKongMengZhiDao(context);
    }
}
