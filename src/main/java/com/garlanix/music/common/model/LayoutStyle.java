/*
 * Whether a layout section shows its items as a list or a grid.
 */
package com.garlanix.music.common.model;

public enum LayoutStyle {
    List, Grid
}
