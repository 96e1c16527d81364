/*
 * Lists audio history as rows with a chapter title, an author line and listen-status icons, plus
 * an edit-mode checkbox. Selection is kept in static fields shared across instances. checkedStates
 * maps adapter position to checked, and selectedKeys holds "select_"+position keys.
 * initCheckedStates must prepare the map before edit-mode binds, setEditMode toggles the checkbox,
 * and the listener records changes only in edit mode.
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

public class HistoryAudioAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    /**
     * Controls checkbox visibility and whether the listener records changes. Setting it does not
     * redraw rows.
     */
    private boolean editMode = false;
    //记录CheckBox是否被选择
    public static Map<Integer, Boolean> checkedStates;
    //拼接key选中的CheckBox
    public static List<String> selectedKeys=new ArrayList<>();

    public HistoryAudioAdapter(@Nullable List<MyTabBean> data) {
        super(R.layout.adapter_history_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTabBean item) {
        MyTabBean chapterBean = (MyTabBean) item;
        bindItem(holder, chapterBean);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean bean) {
        String title = bean.getTitle();
        String author = bean.getAuthor_name();

        // Both branches add the author prefix, and a null or empty name becomes the anonymous
        // label.
        if (author == null || "".equals(author)) {
            author = "作者：佚名";
        } else {
            author = "作者：" + bean.getAuthor_name();
        }
        holder.setText(R.id.tv_item_name, title) //章节标题
                .setText(R.id.tv_item_author, author);
        // Replaced on every bind before setChecked runs, so a state change made by setChecked
        // reaches a listener tied to this holder's current position.
        holder.addOnClickListener(R.id.cb_checkbox)
                .setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (isEditMode()) {
                            // Example: checking position 1 stores 1 as true and adds "select_1"
                            // once. Unchecking stores false and drops the key.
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
            // Relies on initCheckedStates having created the map with this position, since the
            // Boolean is unboxed here.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            checkBox.setVisibility(View.GONE);
            holder.setChecked(R.id.cb_checkbox, false);
        }

        //显示的是否是能看的图标
        int isTry = bean.getIs_audition();

        // The audition flag and the fee type are passed to CommonUiHelper.updateTryListenIcons,
        // which sets the row's listen-status icons from them.
        int type = bean.getFee_type();//收费属性
        //设置试听图标
        CommonUiHelper.updateTryListenIcons(holder, isTry, type, 0);

    }

    //初始化数据
    public void initCheckedStates(int number) {
        // The first call sets positions below number to false and ignores selectedKeys. Later
        // calls reset those positions and then mark true each one whose "select_"+i key is
        // present. For example, keys ["select_1"] with number 3 give only 1 true. Higher positions
        // keep their values.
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
