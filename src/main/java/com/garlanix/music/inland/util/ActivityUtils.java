package com.garlanix.music.inland.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Shows the fragment in the view frameId, in place of what is there (replace) or over it; a
     * back-stack entry is named and bread-crumb titled after the fragment's class.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId,
                                             boolean addToBackStack, boolean replace) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (replace) {
            transaction.replace(frameId, fragment);
        } else {
            transaction.add(frameId, fragment);
        }
        if (addToBackStack) {
            String name = fragment.getClass().getName();
            transaction.addToBackStack(name).setBreadCrumbTitle(name);
        }
        transaction.commit();
    }
}
