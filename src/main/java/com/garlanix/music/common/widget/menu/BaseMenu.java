/*
 * Keeps one MenuBuilder filled from menu resources and, on each show(), builds a new bottom sheet
 * with one TextView row per visible item. Call inflate before show, or the sheet opens empty. The
 * tap handler reads mListener when a row is tapped, so the listener can be set or changed after
 * show.
 */
package com.garlanix.music.common.widget.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu resource shown as rows (icon, when the item has one, and title) in a bottom sheet; a tap
 * closes the sheet and reports the item.
 */
@SuppressLint("RestrictedApi")
public class BaseMenu {
    private final Context mContext;
    private final MenuBuilder mMenu;
    private MenuItem.OnMenuItemClickListener mListener;

    public BaseMenu(Context context) {
        mContext = context;
        mMenu = new MenuBuilder(context);
    }

    public void inflate(int menuRes) {
        new SupportMenuInflater(mContext).inflate(menuRes, mMenu);
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        float density = mContext.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels and truncated, for example 32 px at density 2.0. It is used
        // for both the row padding and the gap between icon and title.
        int padding = (int) (16 * density);
        TypedValue background = new TypedValue();
        // The theme's selectable background is resolved once, outside the loop, and its resource
        // id is applied to every row so that rows show touch feedback.
        mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            // Hidden items get no row, so a row's place in the sheet can differ from the item's
            // menu index. For that reason the click hands over the MenuItem itself, not a
            // position.
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(mContext);
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            // A null icon leaves a text-only row. The icon goes in the left slot at its intrinsic
            // size.
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setBackgroundResource(background.resourceId);
            // Disabled items still get a row, but a disabled TextView does not run its click
            // listener.
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                // The sheet is dismissed before the listener runs, so it is already closed even if
                // the listener opens another screen or throws.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onMenuItemClick(item);
                }
            });
            list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(list);
        dialog.show();
    }
}
