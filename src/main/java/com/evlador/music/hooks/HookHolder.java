/*
 * Holds the one process-wide RxHook that the schedulers consult, filling it lazily with the
 * default RxHook on first read. If threads race, compareAndSet keeps whichever hook was stored
 * first.
 */
package com.evlador.music.hooks;

import java.util.concurrent.atomic.AtomicReference;

public final class HookHolder {

    private static final HookHolder INSTANCE = new HookHolder();

    private final AtomicReference<RxHook> hookRef = new AtomicReference<>();

    public static HookHolder getInstance() {
        return INSTANCE;
    }

    HookHolder(){}

    public RxHook getHook() {
        if (hookRef.get() == null) {
            hookRef.compareAndSet(null, RxHook.getInstance());
        }

        return hookRef.get();
    }
}
