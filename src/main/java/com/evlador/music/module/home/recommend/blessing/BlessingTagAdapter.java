/*
 * Supplies wall blessings to the tag cloud. Each tag is one of two images chosen at random, every
 * tag has the same weight, and getItem maps a tapped position back to its blessing.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlador.music.R;
import com.evlador.music.model.net.BlessingWallBean;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.List;
import java.util.Random;

/**
 * 标签云适配器
 */

public class BlessingTagAdapter extends TagsAdapter {
    private List<BlessingWallBean> blessings;
    /**
     * The two tag images that getView chooses between.
     */
    int[] images = {R.mipmap.blessing_left, R.mipmap.blessing_right};

    public BlessingTagAdapter(List<BlessingWallBean> blessings) {
        this.blessings = blessings;
    }

    @Override
    public int getCount() {
        return blessings.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        ImageView tag = (ImageView) View.inflate(context, R.layout.item_tag, null);
        // A new Random is made on each call, so the image for a given position can change when it
        // is requested again.
        Random random = new Random();
        tag.setImageResource(images[random.nextInt(images.length)]);
        return tag;
    }

    @Override
    public int getPopularity(int index) {
        // Every tag gets the same popularity of 1.
        return 1;
    }

    @Override
    public void onThemeColorChanged(View v, int index) {
    }

    public BlessingWallBean getItem(int position) {
        return blessings.get(position);
    }
}
