/*
 * Binds recommended reciter cards whose width is the screen width divided by a column count the
 * caller supplies. Follow state picks one of two text, colour and background sets. The follow
 * button and the avatar both forward taps to the adapter's child-click listener. The avatar is
 * loaded from a full URL, from a relative path joined to the photo base URL, or from a local
 * fallback image.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.RecitationRecommendBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class RecitationFollowRecommendAdapter extends BaseQuickAdapter<RecitationRecommendBean, BaseViewHolder> {


    private Context context;
    /**
     * Kept as a float so the width division is fractional, e.g. 3.5 fits three and a half cards
     * across the screen.
     */
    private float columnCount;

    public RecitationFollowRecommendAdapter(@Nullable List<RecitationRecommendBean> data, Context context, float columnCount) {
        super(R.layout.adapter_recitation_heard_recommend, data);
        this.context = context;
        this.columnCount = columnCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecitationRecommendBean item) {
        fillFollowRecommend(helper, item);
    }

    protected void fillFollowRecommend(BaseViewHolder helper, RecitationRecommendBean item) {
        String textFollow = "";
        int colorId;
        int backgroundId;

        // Users already followed get the muted colour, the plain background and the followed
        // label; everyone else gets white text on the red background with the add-follow label.
        if (item.isRelation()) {
            colorId = R.color.colorSecondaryInformation;
            backgroundId = R.drawable.shape_my_follow_bg;
            textFollow = context.getString(R.string.my_follow_true);
        } else {
            colorId = R.color.white;
            backgroundId = R.drawable.shape_my_follow_bg_red;
            textFollow = context.getString(R.string.add_follow);
        }

        helper.setText(R.id.tv_name, item.getNick_name())
                .setText(R.id.tv_follow, textFollow)
                .setTextColor(R.id.tv_follow, context.getResources().getColor(colorId))
                .setBackgroundRes(R.id.tv_follow, backgroundId)
                .addOnClickListener(R.id.tv_follow)
                .addOnClickListener(R.id.iv_icon);

        //动态修改宽度
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_recommend);
        // Reads the display width in pixels on every bind; e.g. 1080 px with a columnCount of 4.5
        // gives 1080 / 4.5 = 240 px per card.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = (int) (width / columnCount);
        linearLayout.setLayoutParams(params);

        if (item.getPhoto() != null && !"".equals(item.getPhoto())){
            // A value containing "http" is used as given; any other non-empty value is treated as
            // a path under the photo base URL.
            if (item.getPhoto().contains("http") || item.getPhoto().contains("https")){
                AppImageLoader.LoadImage(mContext,item.getPhoto(),R.mipmap.login_tourist,R.mipmap.login_tourist,(ImageView) helper.getView(R.id.iv_icon));
            }else {
                String imgUrl = ApiUrls.photoImageUrl + item.getPhoto();
                AppImageLoader.LoadImage(mContext,imgUrl,R.mipmap.login_tourist,R.mipmap.login_tourist,(ImageView) helper.getView(R.id.iv_icon));
            }
        }else {
            // With no photo the fallback resource itself is loaded, which replaces whatever avatar
            // a recycled card held.
            AppImageLoader.LoadImage(mContext,R.mipmap.login_tourist,R.mipmap.login_tourist,(ImageView) helper.getView(R.id.iv_icon));
        }
    }
}
