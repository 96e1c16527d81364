/*
 * Shows history album rows (name, author, relative time, cover) with a checkbox used for
 * multi-select while edit mode is on. Selection lives in two static collections shared by every
 * instance: checkedStates maps adapter position to a checked flag, and selectedKeys holds
 * "select_<position>" strings. initCheckStates must fill checkedStates before rows are bound in
 * edit mode, and the caller toggles edit mode through setEditMode.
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
import com.evlador.music.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 历史专辑adapter
 */
public class HistoryArticleAdapter2 extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    private boolean editMode = false;
    /**
     * Null until the first initCheckStates call; because it is static it outlives any single
     * adapter and is shared by all instances of this class.
     */
    public static Map<Integer, Boolean> checkedStates;
    /**
     * Each entry names a checked position, and entries stay unique because the listener adds a key
     * only when it is absent.
     */
    public static List<String> selectedKeys = new ArrayList<>();

    public HistoryArticleAdapter2(@Nullable List<MyTabBean> data) {
        super(R.layout.adapter_history_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTabBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean item) {
        String itemName = item.getItem_name();
        String author = item.getAuthor();
        String itemTime = TimeUtils.formatRelativeDate(item.getCreate_date(), true);
        String cover = item.getCover();
        holder.setText(R.id.tv_item_title, itemName)
                .setText(R.id.tv_item_num, author)
                .setText(R.id.tv_item_time, itemTime);
        //设置专辑图片
        if (cover == null || "".equals(cover)) {
            AppImageLoader.LoadImage(mContext, R.mipmap.default_album_list, R.mipmap.default_album_list, ((ImageView) holder.getView(R.id.iv_item_icon)));
        } else {
            // A cover containing "http" is loaded as given; any other value gets a fixed base URL
            // literal prepended, not an ApiUrls value.
            if (cover.contains("http") || cover.contains("https")) {
                AppImageLoader.LoadImage(mContext, cover, R.mipmap.default_album_list, R.mipmap.default_album_list, ((ImageView) holder.getView(R.id.iv_item_icon)));
            } else {
                String url = "https://cdn.example/" + cover;
                AppImageLoader.LoadImage(mContext, url, R.mipmap.default_album_list, R.mipmap.default_album_list, ((ImageView) holder.getView(R.id.iv_item_icon)));
            }
        }
        // The listener is installed before setChecked below, so the programmatic check can fire
        // it; outside edit mode it does nothing, and in edit mode it writes back the value that is
        // already stored.
        holder.addOnClickListener(R.id.cb_checkbox).setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEditMode()){
                    // The position is read when the box changes, so the stored key follows the
                    // row's current adapter position, not the position it had when it was bound.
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
            // The stored Boolean is unboxed here, so every position bound in edit mode needs an
            // entry that initCheckStates created.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            cbCheckbox.setVisibility(View.GONE);
            // Outside edit mode the box is forced unchecked; the listener ignores this, so stored
            // selections survive leaving edit mode.
            holder.setChecked(R.id.cb_checkbox, false);
        }
    }

    /**
     * Rebuilds the flags for positions 0..size-1: the first call sets them all to false, and later
     * calls restore true where selectedKeys holds the matching key, e.g. selectedKeys ["select_2"]
     * with size 4 gives {0:false, 1:false, 2:true, 3:false}. Entries at size or above are left
     * untouched.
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
