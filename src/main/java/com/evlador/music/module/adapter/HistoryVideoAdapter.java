/*
 * Shows video rows in two shapes chosen by listType: "historical" uses the history cover, item
 * name and relative time, and any other value uses the video cover, title and formatted play
 * count. Both shapes load the cover with default_video as fallback. They share the checkbox
 * multi-select scheme: static checkedStates keyed by position and selectedKeys holding
 * "select_<position>", set up by initCheckStates and updated only in edit mode.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 历史点播视频adapter
 */
public class HistoryVideoAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    private boolean editMode = false;
    /**
     * Compared with "historical" on each bind; null or any other string selects the video fields.
     */
    private String listType;
    /**
     * Static and shared across instances; initCheckStates must create it before any row is bound
     * in edit mode.
     */
    public static Map<Integer, Boolean> checkedStates;
    public static List<String> selectedKeys = new ArrayList<>();

    public HistoryVideoAdapter(@Nullable List<MyTabBean> data, String listType) {
        super(R.layout.adapter_history_video, data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTabBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean item) {
        String cover = "";
        String title = "";
        String playTotal = "";

        // For history rows the relative time lands in the play-count slot, so it is shown after
        // the 播放： prefix.
        if ("historical".equals(listType)) {
            cover = item.getCover();
            title = item.getItem_name();
            playTotal = TimeUtils.formatRelativeDate(item.getCreate_date(), true);
        }else {
            cover = item.getVideo_cover();
            title = item.getVideo_title();
            playTotal = TextHelper.formatPlayCount(item.getPlay_total());
        }

        holder.setText(R.id.tv_title, title)
                .setText(R.id.tv_play_num, "播放：" + playTotal);
        // A null or empty cover shows default_video; a cover containing "http" is loaded as given,
        // and any other value gets a fixed base URL literal prepended.
        if (cover == null || "".equals(cover)) {
            AppImageLoader.LoadImage(mContext, R.mipmap.default_video, R.mipmap.default_video, ((ImageView) holder.getView(R.id.iv_icon)));
        } else {
            if (cover.contains("http") || cover.contains("https")) {
                AppImageLoader.LoadImage(mContext, cover, R.mipmap.default_video, R.mipmap.default_video, ((ImageView) holder.getView(R.id.iv_icon)));
            } else {
                String url = "https://cdn.example/" + cover;
                AppImageLoader.LoadImage(mContext, url, R.mipmap.default_video, R.mipmap.default_video, ((ImageView) holder.getView(R.id.iv_icon)));
            }
        }

        // Set before setChecked below, so the programmatic check can trigger it; the edit-mode
        // test keeps that from altering selections outside edit mode.
        holder.addOnClickListener(R.id.cb_checkbox).setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEditMode()){
                    checkedStates.put(holder.getAdapterPosition(), isChecked);
                    if (!isChecked) {
                        selectedKeys.remove("select_"+holder.getAdapterPosition());
                    } else {
                        if (!selectedKeys.contains("select_"+holder.getAdapterPosition())) {
                            selectedKeys.add("select_"+holder.getAdapterPosition());
                        }
                    }
                }
            }
        });
        CheckBox cbCheckbox = holder.getView(R.id.cb_checkbox);
        if (editMode) {
            cbCheckbox.setVisibility(View.VISIBLE);
            // Unboxes the stored flag, so this position must have been covered by initCheckStates.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            cbCheckbox.setVisibility(View.GONE);
            holder.setChecked(R.id.cb_checkbox, false);
        }

    }

    /**
     * Resets positions 0..size-1 to false and, after the first call, turns back on those listed in
     * selectedKeys, e.g. "select_0" makes position 0 true again.
     */
    public void initCheckStates(int size) {
        //第一次加载
        if (checkedStates == null) {
            checkedStates = new HashMap<>();
            for (int i = 0; i < size; i++) {
                checkedStates.put(i, false);
            }
        } else {
            //加载更多
            for (int i = 0; i < size; i++) {
                checkedStates.put(i, false);
                for (int j=0;j<this.selectedKeys.size();j++){
                    if (this.selectedKeys.get(j).equals("select_"+i)){
                        checkedStates.put(i, true);
                    }
                }
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

}
