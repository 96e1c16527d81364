/*
 * Typed column references for building DBFlow queries on SearchHistory. The adapter uses word for
 * its primary-key match and both columns as content-value keys.
 */
package com.garlanix.music.common.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the SearchHistory table.
 */
public final class SearchHistory_Table {
    public static final Property<String> word = new Property<>(SearchHistory.class, "word");
    public static final LongProperty time = new LongProperty(SearchHistory.class, "time");
}
