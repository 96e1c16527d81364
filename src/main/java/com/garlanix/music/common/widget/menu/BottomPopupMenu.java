package com.garlanix.music.common.widget.menu;

import android.content.Context;

/** A bottom menu filled with inflate(menuRes) after it is made, like a PopupMenu. */
public class BottomPopupMenu extends BaseMenu {

    public BottomPopupMenu(Context context) {
        super(context);
    }
}
