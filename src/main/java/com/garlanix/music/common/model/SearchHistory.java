/*
 * DBFlow table row for one search keyword, with the word as primary key so that a repeated search
 * maps to the same row.
 */
package com.garlanix.music.common.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A searched keyword, one row per word; time is the last search (ms since 1970). */
@Table(database = DynamicDatabase.class)
@ModelContainer
public class SearchHistory extends BaseModel {
    @PrimaryKey
    @Column
    String word;
    @Column
    long time;

    /**
     * No-argument constructor that the adapter's newInstance uses before filling a row from a
     * cursor.
     */
    public SearchHistory() {
    }

    /**
     * Stamps the current wall-clock time, so a word built again for a new search carries a newer
     * time than its stored row.
     */
    public SearchHistory(String word) {
        this.word = word;
        this.time = System.currentTimeMillis();
    }

    public String getWord() {
        return word;
    }

    public long getTime() {
        return time;
    }
}
