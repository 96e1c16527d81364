package com.garlanix.music.common.controller.base;

/** A fragment that sees Back first; returning true consumes it. */
public interface InterceptBackPressed {
    boolean onBackPressed();
}
