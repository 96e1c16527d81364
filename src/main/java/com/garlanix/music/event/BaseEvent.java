package com.garlanix.music.event;

/** Marks the app's EventBus events. */
public interface BaseEvent {
}
