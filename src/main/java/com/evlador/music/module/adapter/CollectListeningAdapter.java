/*
 * Shows collected listening lists as rows with a name, a creator nickname and a cover, reusing the
 * collected-album row layout. Each row also has a checkbox that is visible only in edit mode.
 * Selection lives in static fields shared by every instance of this adapter: checkedStates maps
 * adapter position to checked, and selectedKeys holds "select_"+position strings.
 * initCheckedStates rebuilds the map from those keys, setEditMode shows the checkbox, and the
 * listener updates both fields while edit mode is on.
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
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectListeningAdapter extends BaseQuickAdapter {

    /**
     * Decides checkbox visibility in bindItem and whether the listener records changes. The owner
     * must rebind rows after setting it.
     */
    private boolean editMode = false;
    //记录CheckBox是否被选择
    public static Map<Integer, Boolean> checkedStates;
    //拼接key选中的CheckBox
    public static List<String> selectedKeys=new ArrayList<>();

    public CollectListeningAdapter(@Nullable List data) {
        super(R.layout.adapter_collect_album, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        MyTabBean chapterBean = (MyTabBean) item;
        bindItem(holder, chapterBean);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean bean) {
        String title = bean.getListening_name();
        String author = bean.getNick_name();
        String icon = bean.getListening_cover();
        // A null or empty nickname is replaced by the anonymous label before the creator prefix is
        // added.
        if (author == null || "".equals(author)) {
            author = "佚名";
        }
        holder.setText(R.id.tv_item_title, title) //标题
                .setText(R.id.tv_item_author, "创造者：" + author);

        // A cover containing "http" is loaded directly, and any other non-empty value is appended
        // to ApiUrls.listeningImageUrl. A null or empty cover shows the default album image.
        if (icon != null && !"".equals(icon)) {
            if (icon.contains("http") || icon.contains("https")) {
                AppImageLoader.LoadImage(mContext, icon, R.mipmap.default_album, R.mipmap.default_album,
                        (ImageView) holder.getView(R.id.iv_item_album));
            } else {
                String newUrl = ApiUrls.listeningImageUrl + icon;
                AppImageLoader.LoadImage(mContext, newUrl, R.mipmap.default_album, R.mipmap.default_album,
                        (ImageView) holder.getView(R.id.iv_item_album));
            }
        } else {
            AppImageLoader.LoadImage(mContext, R.mipmap.default_album, R.mipmap.default_album,
                    (ImageView) holder.getView(R.id.iv_item_album));
        }

        // The listener is installed before setChecked below, so a recycled holder writes to its
        // current position. When setChecked changes the state it fires the listener, which in edit
        // mode only writes back the value it set.
        holder.addOnClickListener(R.id.cb_checkbox)
                .setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (isEditMode()) {
                            // Example: checking position 4 stores 4 as true and adds "select_4" if
                            // it is absent. Unchecking stores false and removes the key.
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
            // initCheckedStates is the only place that creates checkedStates, so it must have
            // covered this position before an edit-mode bind, because the value is unboxed.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            checkBox.setVisibility(View.GONE);
            // Forcing the box unchecked here is ignored by the listener outside edit mode, so the
            // selection is kept.
            holder.setChecked(R.id.cb_checkbox, false);
        }


    }

    //初始化数据
    public void initCheckedStates(int number) {
        // The first call fills positions below number with false and does not read selectedKeys.
        // Later calls reset each position and then set it true if "select_"+i is listed. For
        // example, keys ["select_3"] with number 4 give only 3 true. Entries at or above number
        // are left as they were.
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
