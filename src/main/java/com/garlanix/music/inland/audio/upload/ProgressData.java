package com.garlanix.music.inland.audio.upload;

/** How far an upload has gone, as UploadCallback.onUploadProgress hears it. */
public class ProgressData {
}
