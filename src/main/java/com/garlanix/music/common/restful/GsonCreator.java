/*
 * Builds one shared Gson for backend JSON: fields without @Expose are skipped in both directions,
 * and MusicTime values cross the wire as whole seconds while the app holds them in thousandths.
 * getGsonInstance hands out that single instance.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.sdk.playback.model.MusicTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** The Gson the backend is read and written with: only @Expose fields; play times as whole seconds. */
public final class GsonCreator {
    /**
     * Built once when the class loads; a Gson instance can be shared across threads.
     */
    private static final Gson sGson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(MusicTime.class, new TypeAdapter<MusicTime>() {
                @Override
                public void write(JsonWriter out, MusicTime value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        // Integer division drops the remainder: a toInt of 90500 is written as 90,
                        // and reading 90 back gives MusicTime.create(90000).
                        out.value(value.toInt() / 1000);
                    }
                }

                @Override
                public MusicTime read(JsonReader in) throws IOException {
                    // A JSON null has to be consumed with nextNull, because nextInt would throw on
                    // it.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return MusicTime.create(in.nextInt() * 1000);
                }
            })
            .create();

    private GsonCreator() {
    }

    public static Gson getGsonInstance() {
        return sGson;
    }
}
