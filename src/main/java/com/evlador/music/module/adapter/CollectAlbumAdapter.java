/*
 * Shows collected albums as rows with a title, a creator line and a cover image, plus a checkbox
 * that is visible only in edit mode. Selection is kept in two static fields shared by every
 * instance of this adapter. checkedStates maps adapter position to checked, and selectedKeys holds
 * "select_" plus the position for each checked row. initCheckedStates builds or rebuilds the map
 * from those keys, and setEditMode turns the checkbox on. While edit mode is on, the checkbox
 * listener keeps both fields in step.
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

public class CollectAlbumAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {


    /**
     * Drives checkbox visibility in bindItem and whether checkbox changes are recorded.
     * setEditMode does not notify the list, so the owner must rebind rows after changing it.
     */
    private boolean editMode = false;
    //记录CheckBox是否被选择
    public static Map<Integer, Boolean> checkedStates;
    //拼接key选中的CheckBox
    public static List<String> selectedKeys=new ArrayList<>();

    public CollectAlbumAdapter(@Nullable List<MyTabBean> data) {
        super(R.layout.adapter_collect_album, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTabBean item) {
        MyTabBean chapterBean = (MyTabBean) item;
        bindItem(holder, chapterBean);
    }

    protected void bindItem(final BaseViewHolder holder, MyTabBean bean) {
        String title = bean.getTitle();
        String author = bean.getAuthor_name();
        String icon = bean.getAblum_cover();
        // A null or empty author falls back to the anonymous label, so the creator line always
        // shows a name.
        if (author == null || "".equals(author)) {
            author = "佚名";
        }
        holder.setText(R.id.tv_item_title, title) //标题
                .setText(R.id.tv_item_author, "创造者：" + author);

        if (icon != null && !"".equals(icon)) {
            // A cover containing "http" is loaded as it is, and any other non-empty value is
            // treated as a path under ApiUrls.albumImageUrl. A null or empty cover shows only the
            // default album image.
            if (icon.contains("http") || icon.contains("https")) {
                AppImageLoader.LoadImage(mContext, bean.getAblum_cover(), R.mipmap.default_album, R.mipmap.default_album,
                        (ImageView) holder.getView(R.id.iv_item_album));
            } else {
                String newUrl = ApiUrls.albumImageUrl + icon;
                AppImageLoader.LoadImage(mContext, newUrl, R.mipmap.default_album, R.mipmap.default_album,
                        (ImageView) holder.getView(R.id.iv_item_album));
            }
        } else {
            AppImageLoader.LoadImage(mContext, R.mipmap.default_album, R.mipmap.default_album,
                    (ImageView) holder.getView(R.id.iv_item_album));
        }

        // The listener is replaced before setChecked runs below, so a recycled holder records
        // changes for its current position. When setChecked changes the state it fires this
        // listener, which in edit mode writes back the same value and outside edit mode does
        // nothing.
        holder.addOnClickListener(R.id.cb_checkbox)
                .setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (isEditMode()) {
                            // Example: checking the row at position 3 stores 3 as true and adds
                            // "select_3" only once. Unchecking it stores false and removes
                            // "select_3".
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
            // checkedStates is created only by initCheckedStates, which must have covered this
            // position before an edit-mode bind, because the stored Boolean is unboxed here.
            holder.setChecked(R.id.cb_checkbox, checkedStates.get(holder.getAdapterPosition()));
        } else {
            checkBox.setVisibility(View.GONE);
            // Outside edit mode every row is shown unchecked, but the listener ignores that
            // change, so the saved selection survives.
            holder.setChecked(R.id.cb_checkbox, false);
        }


    }

    //初始化数据
    public void initCheckedStates(int number) {
        // On the first call, positions 0 to number-1 start unchecked and selectedKeys is not read.
        // On later calls each such position is reset and then set to true if "select_"+i is in
        // selectedKeys. For example, keys ["select_2"] with number 4 give 0, 1 and 3 false and 2
        // true. Entries at or above number are kept.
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
