/*
 * Builds a new row or column of text entries on each show and lets the listener inspect or veto
 * the menu. It then measures the menu and places the popup centred above the raw touch point.
 * Choosing an entry closes the popup, then reports the entry's index together with the anchor and
 * the item position.
 */
package com.evlador.music.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small dark menu shown just above the point where an item was long-pressed.
 */
public class ItemLongPressPopup extends PopupWindow {

    public interface OnItemSelectListener {
        /**
         * which is the index of the chosen entry, position the item's.
         */
        void onItemSelected(View anchor, int position, int which);

        /**
         * Called before showing; false keeps the menu hidden.
         */
        boolean onMenuShow(View anchor, View menuView, int position);
    }

    private final Context context;
    private boolean vertical;

    public ItemLongPressPopup(Context context) {
        super(context);
        this.context = context;
        // Focusable, with outside touches enabled, so the popup takes input while shown and
        // receives touches outside its content.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }

    /**
     * Lists the entries one under another instead of side by side.
     */
    public void setOption(boolean vertical) {
        this.vertical = vertical;
    }

    public void show(final View anchor, final int position, float rawX, float rawY, List<String> items,
                     final OnItemSelectListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(4 * density);
        menu.setBackground(background);
        for (int i = 0; i < items.size(); i++) {
            final int which = i;
            TextView entry = new TextView(context);
            entry.setText(items.get(i));
            entry.setTextColor(Color.WHITE);
            entry.setTextSize(14);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onItemSelected(anchor, position, which);
                }
            });
            menu.addView(entry);
        }
        // Called after the entries exist, so the listener may change menuView. Returning false
        // leaves the popup unshown.
        if (!listener.onMenuShow(anchor, menu, position)) {
            return;
        }
        setContentView(menu);
        // The menu is not laid out yet, so an unspecified measure supplies its natural size for
        // positioning.
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the touch x and 8 dp above the touch y. Only the left and top edges are
        // clamped: rawX 100 with a 240 px menu gives x = -20, shown at 0.
        int x = (int) rawX - menu.getMeasuredWidth() / 2;
        int y = (int) rawY - menu.getMeasuredHeight() - (int) (8 * density);
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
