package com.garlanix.music.common.model;

/** How local songs are grouped; the number is the "type" a local list is opened with. */
public enum LocalTypeMenu {
    Singer(1), Album(2), Folder(3);

    private final int mType;

    LocalTypeMenu(int type) {
        mType = type;
    }

    public static LocalTypeMenu getMenu(int type) {
        for (LocalTypeMenu menu : values()) {
            if (menu.mType == type) {
                return menu;
            }
        }
        return null;
    }
}
