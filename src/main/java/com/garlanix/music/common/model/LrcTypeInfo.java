/*
 * Read-only JSON model of a recitation category: an identifier and a display name.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** A category of texts to recite. */
public class LrcTypeInfo {
    @Expose
    private String type_id;
    @Expose
    private String name;

    public String getType_id() {
        return type_id;
    }

    public String getName() {
        return name;
    }
}
