package com.garlanix.music.common.model;

/** Wi-Fi security of a router, with the key a box takes for it. */
public enum EncryptionEnum {
    NONE(0), WPA(2);

    private final int mKey;

    EncryptionEnum(int key) {
        mKey = key;
    }

    public int getKey() {
        return mKey;
    }
}
