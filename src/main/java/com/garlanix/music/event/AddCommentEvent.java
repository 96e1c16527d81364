/*
 * Marker event with no fields, usable wherever a BaseEvent is expected.
 */
package com.garlanix.music.event;

public class AddCommentEvent implements BaseEvent {
}
