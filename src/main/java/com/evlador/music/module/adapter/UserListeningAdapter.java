/*
 * Shows a user's listening lists with title, play count and cover, and hides each row's operation
 * icon when the list belongs to someone else. Taps on the operation icon and on the row body go to
 * the base adapter's child-click listener; the cover comes from a full URL, a server-relative path
 * or a placeholder.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;

import java.util.List;

public class UserListeningAdapter extends BaseQuickAdapter<UserListeningListBean, BaseViewHolder> {

    Context context;
    /**
     * When "other", every row hides its operation icon; other values leave the icon as the layout
     * defines it.
     */
    private String type;

    public UserListeningAdapter(@Nullable List<UserListeningListBean> data, Context context, String type) {
        super(R.layout.adapter_listening_list, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListeningListBean item) {
        bindUserListening(helper,item);
    }

    protected void bindUserListening(BaseViewHolder helper, UserListeningListBean item) {
        if ("other".equals(type)){
            helper.setVisible(R.id.iv_listening_operation, false);
        }
        helper.setText(R.id.tv_listening_title, item.getListening_name())
                .setText(R.id.tv_listening_play, "播放：" + TextHelper.formatPlayCount(item.getPlay_total()))
                .addOnClickListener(R.id.iv_listening_operation)
                .addOnClickListener(R.id.ll_listening);
        // The song total is never shown in this list, whatever the item holds.
        TextView view = helper.getView(R.id.tv_songs_total);
        view.setVisibility(View.GONE);
        // A null or empty cover shows default_listening; a value containing "http" is loaded as
        // given; any other value, such as "x.jpg", is loaded from ApiUrls.listeningImageUrl +
        // "x.jpg".
        if (item.getListening_cover() == null || "".equals(item.getListening_cover())){
            AppImageLoader.LoadImage(mContext, R.mipmap.default_listening,
                    R.mipmap.default_listening,
                    (ImageView) helper.getView(R.id.iv_listening_icon));
        } else if (item.getListening_cover().contains("http") || item.getListening_cover().contains("https")){
            AppImageLoader.LoadImage(mContext, item.getListening_cover(),
                    R.mipmap.default_listening, R.mipmap.default_listening,
                    (ImageView) helper.getView(R.id.iv_listening_icon));
        } else {
            String path = ApiUrls.listeningImageUrl + item.getListening_cover();
            AppImageLoader.LoadImage(mContext, path,
                    R.mipmap.default_listening, R.mipmap.default_listening,
                    (ImageView) helper.getView(R.id.iv_listening_icon));
        }
    }
}
