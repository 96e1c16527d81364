// Stand-in for EventBus's ThreadMode: the app only subscribes on the main thread.
package org.greenrobot.eventbus;

public enum ThreadMode {
    MAIN
}
