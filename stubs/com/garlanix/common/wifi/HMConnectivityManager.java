// Stand-in for the maker's shared wifi library: mobile-data switch over ConnectivityManager's hidden
// methods (reflection, as the platform offers no public call); written from this app's calls.
package com.garlanix.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public final class HMConnectivityManager {
    private static HMConnectivityManager sInstance;
    private final ConnectivityManager mManager;

    private HMConnectivityManager(Context context) {
        mManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized HMConnectivityManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HMConnectivityManager(context);
        }
        return sInstance;
    }

    private Method method(String name, Class<?>... types) {
        try {
            return ConnectivityManager.class.getDeclaredMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public boolean isMobileDataReflectSupport() {
        return method("getMobileDataEnabled") != null && method("setMobileDataEnabled", boolean.class) != null;
    }

    public boolean getMobileDataEnabled() {
        try {
            Method m = method("getMobileDataEnabled");
            return m != null && (Boolean) m.invoke(mManager);
        } catch (Exception e) {
            return false;
        }
    }

    public void setMobileDataEnabled(boolean enabled) {
        try {
            Method m = method("setMobileDataEnabled", boolean.class);
            if (m != null) {
                m.invoke(mManager, enabled);
            }
        } catch (Exception ignored) {
            // refused by the platform: the caller checks the state afterwards
        }
    }
}
