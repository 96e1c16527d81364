package com.evlador.music.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * List item for a multi-type adapter; getItemType selects the layout for each row.
 */
public class MyHelpBean implements MultiItemEntity {

    /**
     * Starts at 0, so an item uses layout type 0 until setItemType is called.
     */
    private int itemType = 0;

    private String pic_url;

    /**
     * Upload error flag and progress are tracked separately; setting the error does not reset
     * progress.
     */
    private boolean uploadError;

    private int progress;

    public boolean isUploadError() {
        return uploadError;
    }

    public void setUploadError(boolean uploadError) {
        this.uploadError = uploadError;
    }


    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }


    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
