package com.garlanix.music.common.controller.base;

import android.support.v4.app.Fragment;

/** The pages of a TabFragment. */
public interface TabFragmentDelegate {
    int getCount();

    String getTitle(int position);

    Fragment getFragment(int position);
}
