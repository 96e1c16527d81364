/*
 * Supplies the main-thread scheduler: a non-null scheduler from the hook takes priority, and
 * otherwise a shared MainScheduler bound to the main Looper is used.
 */
package com.evlador.music.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.evlador.music.hooks.HookHolder;

import rx.Scheduler;

public final class MainSchedulers {

    public static Scheduler getMainScheduler() {
        final Scheduler scheduler =
                HookHolder.getInstance().getHook().getScheduler();
        return null == scheduler
                ? Holder.scheduler
                : scheduler;

    }

    /**
     * Lazy-holder idiom: the JVM builds this scheduler once, thread-safely, the first time Holder
     * is accessed.
     */
    private static class Holder {
        final static Scheduler scheduler = new com.evlador.music.scheduler.MainScheduler(new Handler(Looper.getMainLooper()));

    }

}
