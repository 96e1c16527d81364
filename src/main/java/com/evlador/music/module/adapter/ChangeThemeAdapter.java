/*
 * Binds each theme entry to a radio button row, checked when the entry reports itself selected,
 * and keeps track of which row holds that selection. The tracked position is written both as rows
 * bind and through the setter, so whichever happened last wins. Taps on the button go to the
 * adapter's child-click listener.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.ThemeListBean;

import java.util.List;

public class ChangeThemeAdapter extends BaseQuickAdapter<ThemeListBean,BaseViewHolder> {

    /**
     * Defaults to the first row until a selected item binds or the setter is called.
     */
    private int selectedPosition = 0;

    public ChangeThemeAdapter(@Nullable List<ThemeListBean> data) {
        super(R.layout.adapter_change_theme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeListBean item) {
       fillTheme(helper,item);
    }

    protected void fillTheme(BaseViewHolder helper, ThemeListBean item){
        // Recorded only while binding, so it reflects the last selected row that was bound, not a
        // scan of the whole list.
        if (item.isSelected()) selectedPosition = helper.getLayoutPosition();
        helper.setText(R.id.rb_theme,item.getName())
                .addOnClickListener(R.id.rb_theme);
        RadioButton radioButton = (RadioButton) helper.getView(R.id.rb_theme);
        // Set both ways, true and false, so a recycled view does not keep a check from an earlier
        // item.
        radioButton.setChecked(item.isSelected());
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        Log.i("theme_list","selectpos == " + selectedPosition);
    }

    public int getSelectedPosition(){
        Log.i("theme_list","selectpos111 == " + selectedPosition);
        return selectedPosition;
    }

}
