/*
 * Shows a toolbar screen built from activity_activities, titled with the find_entry_activity
 * string and with the toolbar's right image made visible; it has no state to restore.
 */
package com.evlador.music.module.find;

import android.os.Bundle;
import android.view.View;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;

public class ActivitiesActivity extends BaseToolBarActivity {
    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activities;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText(getString(R.string.find_entry_activity));
        toolbar_right_image.setVisibility(View.VISIBLE);
    }
}
