// Stand-in for EventBus 3 (org.greenrobot.eventbus): a real bus for @Subscribe (and alias @i) methods, delivering on the
// main thread, with sticky events; c(event) posts and d(event) posts sticky under their obfuscated names.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus extends c {
    private static final EventBus defaultBus = new EventBus();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return defaultBus;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> type = subscriber.getClass(); type != null && !type.getName().startsWith("java")
                && !type.getName().startsWith("android"); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if ((method.isAnnotationPresent(Subscribe.class) || method.isAnnotationPresent(i.class))
                        && method.getParameterTypes().length == 1
                        && seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
        }
        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || !subscribe.sticky()) continue;
            for (Object event : stickyEvents.values()) {
                if (method.getParameterTypes()[0].isInstance(event)) deliver(subscriber, method, event);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (subscribers) {
            snapshot = new IdentityHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            for (Method method : entry.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)) deliver(entry.getKey(), method, event);
            }
        }
    }

    @Override
    public void c(Object event) {
        post(event);
    }

    @Override
    public void d(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    // Every subscriber in the app asks for ThreadMode.MAIN.
    private void deliver(final Object subscriber, final Method method, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) invoke(subscriber, method, event);
        else mainHandler.post(() -> invoke(subscriber, method, event));
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (subscribers) {
            if (!subscribers.containsKey(subscriber)) return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            Log.e("EventBus", "Could not dispatch event " + event.getClass() + " to " + method, e);
        }
    }
}
