/*
 * Shows the user's listening lists as rows with a name and a cover image in the
 * adapter_my_listening layout; convert delegates each row to bindMyListening, which picks where
 * the cover comes from.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class MyListeningAdapter extends BaseQuickAdapter<UserListeningListBean, BaseViewHolder> {

    Context context;

    public MyListeningAdapter(@Nullable List<UserListeningListBean> data, Context context) {
        super(R.layout.adapter_my_listening, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListeningListBean item) {
        bindMyListening(helper, item);
    }

    protected void bindMyListening(BaseViewHolder helper, UserListeningListBean item) {
        helper.setText(R.id.tv_listening_name, item.getListening_name());
        // Covers load through mContext, the context the base adapter holds, not the context field.
        // A missing or empty cover shows default_listening; a value containing "http" is loaded
        // directly; any other value, for example "c.png", becomes ApiUrls.listeningImageUrl +
        // "c.png". The same image serves as placeholder and error image.
        if (item.getListening_cover() == null || "".equals(item.getListening_cover())){
            AppImageLoader.LoadImage(mContext, R.mipmap.default_listening,
                    R.mipmap.default_listening,
                    (ImageView) helper.getView(R.id.iv_listening));
        } else if (item.getListening_cover().contains("http") || item.getListening_cover().contains("https")){
            AppImageLoader.LoadImage(mContext, item.getListening_cover(),
                    R.mipmap.default_listening, R.mipmap.default_listening,
                    (ImageView) helper.getView(R.id.iv_listening));
        } else {
            String path = ApiUrls.listeningImageUrl + item.getListening_cover();
            AppImageLoader.LoadImage(mContext, path,
                    R.mipmap.default_listening, R.mipmap.default_listening,
                    (ImageView) helper.getView(R.id.iv_listening));
        }
    }
}
