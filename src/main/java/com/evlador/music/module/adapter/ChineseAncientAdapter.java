/*
 * Binds a mixed list of ChineseAncientBean rows, where the library picks each row's layout from
 * the bean's item type. convert casts the item and hands it to bindItem, which fills the row
 * according to that type. Type 0 shows only a title. Type 1 shows a title plus a flexbox of album
 * tags, and each tag opens the album detail screen on its own. Types 2 and 3 show a single label
 * whose taps go to the adapter's item-child click listener.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.evlador.music.R;
import com.evlador.music.model.net.ChineseAncientBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;

import java.util.List;

public class ChineseAncientAdapter extends BaseMultiItemQuickAdapter {

    private Context context;

    public ChineseAncientAdapter(List<ChineseAncientBean> data, Context context) {
        super(data);
        this.context = context;
        // Item type 0 is mapped to layout item_chinese_ancient_1 and type 1 to
        // item_chinese_ancient_0. Types 2 and 3 share item_chinese_ancient_2 and are bound the
        // same way.
        addItemType(0, R.layout.item_chinese_ancient_1);
        addItemType(1, R.layout.item_chinese_ancient_0);
        addItemType(2, R.layout.item_chinese_ancient_2);
        addItemType(3, R.layout.item_chinese_ancient_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ChineseAncientBean chineseAncientBean = (ChineseAncientBean) item;
        bindItem(helper, chineseAncientBean);
    }

    protected void bindItem(BaseViewHolder holder, ChineseAncientBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_item_title, item.getName());
                break;

            case 1:
                holder.setText(R.id.tv_item_title, item.getName());
                FlexboxLayout flexboxLayout;
                flexboxLayout = holder.getView(R.id.fl_evaluate);
                // Holders are recycled, so the previous row's tags are cleared first. Without
                // this, each rebind would append another full set of tags.
                flexboxLayout.removeAllViews();
                for (int j = 0; j < item.getData().size(); j++) {
                    flexboxLayout.addView(createTagView(item.getData().get(j)));
                }
                break;
            case 2:
            case 3:
                // Registering tv_flex_box as a child click sends taps to whatever item-child
                // listener the owning screen sets on this adapter.
                holder.setText(R.id.tv_flex_box, item.getName()).addOnClickListener(R.id.tv_flex_box);
                break;
        }
    }

    private View createTagView(final ChineseAncientBean.DataBean dataBean) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the flexbox supplies layout params when addView attaches the
        // tag.
        final View tagView = mInflater.inflate(R.layout.item_flexbox_chinese_ancient, null);
        TextView tagTv =  tagView.findViewById(R.id.tv_flex_box);
        tagTv.setText(dataBean.getName());
        tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tag starts the album list screen for its own id and passes type "album"
                // along with it.
                Intent intent = new Intent(mContext,AlbumDetailsListActivity.class)
                        .putExtra("album_id",dataBean.getId())
                        .putExtra("type","album");
                ActivityUtils.startActivity(intent);
            }
        });
        return tagView;
    }
}
