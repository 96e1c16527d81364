/*
 * Shows a follow or fans list of MyOperationBean users with nickname, signature, avatar and a
 * relation label. The label's text, text color and background depend on the list type given at
 * construction and on each item's relation value. Taps on the label and on the avatar reach the
 * base adapter's child-click listener, and the avatar comes from a full URL, a server-relative
 * path or a local placeholder.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.MyOperationBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<MyOperationBean, BaseViewHolder> {

    private Context context;
    /**
     * Expected to be "follow" or "fans"; any other value leaves every label empty in the default
     * style.
     */
    private String type;

    public MyFollowAdapter(@Nullable List<MyOperationBean> data, Context context, String type) {
        super(R.layout.adapter_my_follow, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOperationBean item) {
        bindFollow(helper, item);
    }

    protected void bindFollow(BaseViewHolder helper, MyOperationBean item) {
        // Defaults are reset on every bind so a recycled row never keeps the label or red style of
        // a row shown before; relation values other than 1 or 2 fall through with an empty label.
        String str = "";
        int color = R.color.colorSecondaryInformation;
        int drawable = R.drawable.shape_my_follow_bg;
        if ("follow".equals(type)){
            if (item.getRelation() == 1){
                str = context.getString(R.string.my_follow_true);
            } else if (item.getRelation() == 2){
                str = context.getString(R.string.my_follow_mutual);
            }
        } else if ("fans".equals(type)){
            if (item.getRelation() == 1){
                str = context.getString(R.string.my_follow_fans);
                color = R.color.white;
                drawable = R.drawable.shape_my_follow_bg_red;
            } else if (item.getRelation() == 2){
                str = context.getString(R.string.my_follow_true);
            }
        }
        helper.setText(R.id.tv_follow_nick_name, item.getNick_name())
                .setText(R.id.tv_follow_signature, item.getSignature())
                .setText(R.id.tv_follow_mutual, str)
                .setBackgroundRes(R.id.tv_follow_mutual, drawable)
                .setTextColor(R.id.tv_follow_mutual, context.getResources().getColor(color))
                .addOnClickListener(R.id.tv_follow_mutual)
                .addOnClickListener(R.id.iv_follow_icon);
        // A null or empty photo uses the tourist placeholder; a value containing "http" is used as
        // given; anything else, such as "a.jpg", is appended to ApiUrls.photoImageUrl.
        if (item.getPhoto() == null || "".equals(item.getPhoto())){
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist,
                    R.mipmap.login_tourist,
                    (ImageView)helper.getView(R.id.iv_follow_icon));
        } else if (item.getPhoto().contains("http") || item.getPhoto().contains("https")){
            AppImageLoader.LoadImage(context, item.getPhoto(), R.mipmap.login_tourist,
                    R.mipmap.login_tourist, (ImageView)helper.getView(R.id.iv_follow_icon));
        } else {
            String path = ApiUrls.photoImageUrl + item.getPhoto();
            AppImageLoader.LoadImage(context, path, R.mipmap.login_tourist,
                    R.mipmap.login_tourist, (ImageView)helper.getView(R.id.iv_follow_icon));
        }
    }
}
