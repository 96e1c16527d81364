/*
 * Shows article history rows with a title, a read count, a relative date and a cover, plus a
 * checkbox for edit mode. Selection lives in static fields shared by all instances of this
 * adapter. checkedStates maps adapter position to checked, and selectedKeys holds
 * "select_"+position strings. initCheckedStates prepares the map before rows bind in edit mode,
 * and setEditMode switches checkbox visibility. The checkbox listener updates both fields, but
 * only while edit mode is on.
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

public class HistoryArticleAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    /**
     * Read by bindItem for visibility and by the listener to decide whether to record a change.
     * Changing it does not refresh rows on its own.
     */
    private boolean editMode = false;
    //记录CheckBox是否被选择
    public static Map<Integer, Boolean> checkedStates;
    //拼接key选中的CheckBox
    public static List<String> selectedKeys=new ArrayList<>();

    public HistoryArticleAdapter(@Nullable List<MyTabBean> data) {
        super(R.layout.adapter_history_article, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTabBean item) {
        MyTabBean chapterBean = (MyTabBean) item;
        bindItem(holder, chapterBean);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean bean) {
        String title = bean.getArticle_title();
        // TextHelper.formatPlayCount formats the read total, which is followed by the viewed-by
        // label. TimeUtils then rewrites the creation date as a relative time.
        String num = TextHelper.formatPlayCount(bean.getRead_total()) + "人看过";
        long createDate = bean.getCreate_date();
        String icon = bean.getArticle_cover();
        String time = TimeUtils.formatRelativeDate(createDate,true);
        holder.setText(R.id.tv_item_title, title) //标题
                .setText(R.id.tv_item_num, num)
                .setText(R.id.tv_item_time, time);

        // A cover containing "http" is used as a full URL, and any other non-empty value is
        // appended to a fixed base URL. A null or empty cover shows the default list image.
        if (icon != null && !"".equals(icon)) {
            if (icon.contains("http") || icon.contains("https")) {
                AppImageLoader.LoadImage(mContext, icon, R.mipmap.default_album_list, R.mipmap.default_album_list,
                        (ImageView) holder.getView(R.id.iv_item_icon));
            } else {
                String newUrl = "https://assets.example/" + icon;
                AppImageLoader.LoadImage(mContext, newUrl, R.mipmap.default_album_list, R.mipmap.default_album_list,
                        (ImageView) holder.getView(R.id.iv_item_icon));
            }
        } else {
            AppImageLoader.LoadImage(mContext, R.mipmap.default_album_list, R.mipmap.default_album_list,
                    (ImageView) holder.getView(R.id.iv_item_icon));
        }

        // Set before setChecked below, so the listener always refers to this holder's current
        // position. When setChecked changes the state, it fires the listener, which records the
        // value only in edit mode.
        holder.addOnClickListener(R.id.cb_checkbox)
                .setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (isEditMode()) {
                            // Example: checking position 5 stores 5 as true and adds "select_5"
                            // only once. Unchecking it stores false and removes that key.
                            checkedStates.put(holder.getAdapterPosition(), b);
                            if (!b) {
                                //如果未被选中，则从k中移除
                                selectedKeys.remove("select_"+holder.getAdapterPosition());
                            } else {
                                //如果被选中,则记录选择的玩集合
                                if (!selectedKeys.contains("select_"+holder.getAdapterPosition())) {
                                    selectedKeys.add("select_"+holder.getAdapterPosition());
                                }
                            }
                        }
                    }
                });

        final CheckBox checkBox = holder.getView(R.id.cb_checkbox);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The map must already hold this position, as initCheckedStates is the only place that
            // creates it, and the stored Boolean is unboxed.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            checkBox.setVisibility(View.GONE);
            // Rows leave edit mode visually unchecked, while the recorded selection stays
            // untouched.
            holder.setChecked(R.id.cb_checkbox, false);
        }


    }

    //初始化数据
    public void initCheckedStates(int number) {
        // The first call marks positions below number unchecked without reading selectedKeys.
        // Later calls reset each of those positions and then restore true where "select_"+i is
        // listed. For example, keys ["select_0"] with number 2 give 0 true and 1 false. Positions
        // at or above number keep their old value.
        if (checkedStates == null) {
            checkedStates = new HashMap<>();
            for (int i = 0;i<number;i++) {//初始化设置为未选取
                checkedStates.put(i, false);
            }
        }else{
            for (int i = 0;i<number;i++) {//初始化设置为未选取
                checkedStates.put(i, false);
                for (int j = 0;j<selectedKeys.size();j++){
                    if (selectedKeys.get(j).equals("select_"+i)){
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
