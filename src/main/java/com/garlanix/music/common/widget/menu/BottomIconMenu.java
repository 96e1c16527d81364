package com.garlanix.music.common.widget.menu;

import android.content.Context;

/** A bottom menu of icon rows made from a menu resource. */
public class BottomIconMenu extends BaseMenu {

    public BottomIconMenu(Context context, int menuRes) {
        super(context);
        inflate(menuRes);
    }
}
