package com.garlanix.music.common.guide;

import java.util.UUID;

/** Bluetooth LE ids of the box's set-up service. */
public final class HMUUID {
    /** The characteristic the Wi-Fi name and password frames are written to. */
    public static final UUID sWriteCharacteristicUUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private HMUUID() {
    }
}
