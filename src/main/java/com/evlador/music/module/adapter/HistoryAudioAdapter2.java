/*
 * Shows collected single-episode rows (name and author line) with a checkbox for multi-select in
 * edit mode, plus try-listen icons that CommonUiHelper sets from the audition and fee fields.
 * Checked state follows the same scheme as the other history adapters but lives in this class's
 * own static fields: checkedStates keyed by position and selectedKeys holding "select_<position>"
 * strings, both prepared by initCheckStates before binding in edit mode.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.common.CommonUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 收藏单集adapter
 */
public class HistoryAudioAdapter2 extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    private boolean editMode = false;
    /**
     * Static, so all instances of this adapter share it; it stays null until initCheckStates runs.
     */
    public static Map<Integer, Boolean> checkedStates;
    public static List<String> selectedKeys = new ArrayList<>();

    public HistoryAudioAdapter2(@Nullable List<MyTabBean> data) {
        super(R.layout.adapter_history_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTabBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean item) {
        String itemName = item.getItem_name();
        String author = item.getAuthor();
        String authorStr = "";
        // Null and empty authors both show the anonymous label instead of a blank line.
        if ("".equals(author) || author == null) {
            authorStr = "作者：佚名";
        } else {
            authorStr = "作者：" + author;
        }
        holder.setText(R.id.tv_item_name, itemName)
                .setText(R.id.tv_item_author, authorStr)
                .addOnClickListener(R.id.cb_checkbox)
                .setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {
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
            // checkedStates must already hold this position, because its Boolean is unboxed here.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            cbCheckbox.setVisibility(View.GONE);
            holder.setChecked(R.id.cb_checkbox, false);
        }
        // Try-listen icons are refreshed on every bind so a recycled row does not keep another
        // item's icons.
        CommonUiHelper.updateTryListenIcons(holder, item.getIs_audition(), item.getFee_type(), 0);
    }

    /**
     * The first call sets positions 0..size-1 to false; a later call rebuilds the same range from
     * selectedKeys, so a key "select_1" marks position 1 true again after more items load.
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
