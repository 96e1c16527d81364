/*
 * Default no-op hook: decorate returns the action unchanged, and getScheduler returns null, which
 * MainSchedulers reads as a request for its own scheduler.
 */
package com.evlador.music.hooks;

import rx.Scheduler;
import rx.functions.Action0;

public class RxHook {

    private static final RxHook INSTANCE = new RxHook();

    public static RxHook getInstance() {
        return INSTANCE;
    }

    public Action0 decorate(Action0 origin) {
        return origin ;
    }

    public Scheduler getScheduler() {
        return null ;
    }

}
