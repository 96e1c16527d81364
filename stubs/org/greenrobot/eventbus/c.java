// Stand-in for EventBus under its obfuscated name `c`: a() is the default bus, c(event) posts, d(event) posts sticky.
package org.greenrobot.eventbus;

public abstract class c {

    public static c a() {
        return EventBus.getDefault();
    }

    public abstract void c(Object event);

    public abstract void d(Object event);
}
