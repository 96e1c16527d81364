/*
 * Holds the recording root folder on external storage.
 */
package com.garlanix.music.inland.audio.operation;

import android.os.Environment;

import java.io.File;

public class KmzdConstants {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +"ZVoiceRecord";
}
