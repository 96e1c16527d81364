// Stand-in for FlycoTabLayout: a scrolling strip with one tab per ViewPager page (titles from the
// adapter's getPageTitle) and an indicator under the selected tab; a tap selects the page, and the strip
// follows the pager. Colours come from the theme (colorAccent, textColorSecondary). Written from this app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reads none of the library's tl_ layout attributes: colours come from the theme with fixed
 * fallbacks, and the text size, tab padding and 20 by 2 dp indicator are fixed.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private final int selectedColor, normalColor;
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent, android.R.attr.textColorSecondary});
        selectedColor = a.getColor(0, 0xFFFF4081);
        normalColor = a.getColor(1, 0xFF888888);
        a.recycle();
        indicator.setColor(selectedColor);
    }

    /**
     * A pager without an adapter fails here with a NullPointerException, where the library throws
     * an IllegalStateException of its own.
     */
    public void setViewPager(ViewPager viewPager) {
        strip.removeAllViews();
        int pad = dp(15);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                scrollPosition = position;
                scrollOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        scrollPosition = viewPager.getCurrentItem();
        select(scrollPosition);
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        View tab = strip.getChildAt(position);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = strip.getChildAt(scrollPosition), next = strip.getChildAt(scrollPosition + 1);
        if (tab != null) {
            int w = dp(20), h = dp(2);
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            if (next != null) {
                center += ((next.getLeft() + next.getRight()) / 2f - center) * scrollOffset;
            }
            canvas.drawRect(center - w / 2f, getHeight() - h, center + w / 2f, getHeight(), indicator);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
