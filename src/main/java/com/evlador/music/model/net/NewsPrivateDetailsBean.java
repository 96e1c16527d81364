/*
 * Holds one private message with sender and receiver ids plus the sender's name and image, and
 * exposes an item type through MultiItemEntity so a multi-type list adapter can choose a row
 * layout per message.
 */
package com.evlador.music.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Private message (3.0/message/detail); the item type tells sent from received.
 */
public class NewsPrivateDetailsBean implements MultiItemEntity {

    /**
     * Not part of the message data itself; it reads 0 until setItemType is called, so each item
     * must be given its type before the adapter binds it, otherwise every row reports type 0.
     */
    private int itemType;
    private int message_id;
    private String content;
    private int sender_id;
    private int receiver_id;
    private String sender_name;
    private String sender_image;

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_image() {
        return sender_image;
    }

    public void setSender_image(String sender_image) {
        this.sender_image = sender_image;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
