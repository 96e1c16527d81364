/*
 * Measures a linear list by its content whenever the parent does not fix both sides. onMeasure
 * walks adapter positions in order and measures each item through measureChild, leaving the
 * scrolling axis unconstrained. It sums item sizes along the orientation, takes the cross size
 * from the first item, and stops once a bounded limit is reached. childSize carries the last item
 * size between positions and calls; setDefaultChildSize seeds it and setOrientation clears it.
 */
package com.evlador.music.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

public class MyLinearLayoutManager extends LinearLayoutManager {


    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * A spec with size 0 and UNSPECIFIED mode, passed for the scrolling axis so items report their
     * natural length.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Width and height, margins and decorations included, of the most recently measured item;
     * positions that are skipped or fail to measure reuse what is left here.
     */
    private final int[] childSize = new int[2];
    private boolean skipChildren;
    private final Rect itemDecorInsets = new Rect();
    private int overScrollMode = 0;
    private int defaultSize = 100;
    private final RecyclerView overScrollView = null;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // True for AT_MOST and EXACTLY alike: either mode bounds the content, so the loop may stop
        // early and the result is clamped.
        final boolean widthAtMost = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean heightAtMost = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean widthExact = widthMode == View.MeasureSpec.EXACTLY;
        final boolean heightExact = heightMode == View.MeasureSpec.EXACTLY;

        final int unspecified = unspecifiedMeasureSpec();

        // With both sides fixed the content size cannot matter, so no item is measured.
        if (widthExact && heightExact) {
            // Nothing to do
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final boolean vertical = getOrientation() == VERTICAL;

        setDefaultChildSize(widthSize, heightSize, vertical);

        recycler.clear();

        // Positions at or past the state's count for this pass are not measured and keep the
        // previous childSize.
        final int itemCount = state.getItemCount();
        final int count = getItemCount();


        int width = 0;
        int height = 0;
        for (int i = 0; i < count; i++) {
            if (vertical) {
                if (!skipChildren) {
                    if (i < itemCount) {
                        measureChild(recycler, i, widthSize, unspecified, childSize);
                    } else {
                        onEmptyPosition(i);
                    }
                }

                height += childSize[1];

                if (i == 0) {
                    width = childSize[0];
                }

                // Example: AT_MOST 500 with items 120 tall stops after five items at 600; padding
                // is then added and the total clamped back to 500.
                if (heightAtMost && height >= heightSize) break;
            } else {
                if (!skipChildren) {
                    if (i < itemCount) {
                        measureChild(recycler, i, unspecified, heightSize, childSize);
                    } else {
                        onEmptyPosition(i);
                    }
                }

                width += childSize[0];

                if (i == 0) {
                    height = childSize[1];
                }

                if (widthAtMost && width >= widthSize) break;
            }
        }


        if (widthExact) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (widthAtMost) width = Math.min(width, widthSize);
        }

        if (heightExact) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (heightAtMost) height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);

        if (overScrollView != null && overScrollMode == RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            final boolean fits = (vertical && (!heightAtMost || height < heightSize)) || (!vertical && (!widthAtMost || width < widthSize));

            ViewCompat.setOverScrollMode(overScrollView, fits ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    /**
     * Seeds only when both entries are zero, before the first measure or after setOrientation
     * cleared them: the cross axis gets the available size, the main axis gets defaultSize.
     */
    private void setDefaultChildSize(int widthSize, int heightSize, boolean vertical) {
        if (childSize[0] == 0 && childSize[1] == 0) {
            if (vertical) {
                childSize[0] = widthSize;
                childSize[1] = defaultSize;
            } else {
                childSize[0] = defaultSize;
                childSize[1] = heightSize;
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check is needed because the LinearLayoutManager constructor calls this override
        // before this class's field initializers run; clearing on a real change makes the next
        // measure reseed for the new axis.
        if (childSize != null && getOrientation() != orientation) {
            childSize[0] = 0;
            childSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Writes the item's full footprint into result[0] and result[1]; if the recycler cannot supply
     * the view, result is left unchanged.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException ignored) {
            return;
        }

        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();
        final int horizontalMargin = lp.leftMargin + lp.rightMargin;
        final int verticalMargin = lp.topMargin + lp.bottomMargin;

        // Forces the decoration insets for this view to be recomputed instead of reused from
        // cache.
        markInsetsDirty(lp);
        calculateItemDecorationsForChild(child, itemDecorInsets);

        final int horizontalDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int verticalDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // Padding, margins and decoration insets come off the available size; the canScroll flag
        // lets the child size freely along the scrolling axis.
        final int childWidthSpec = getChildMeasureSpec(widthSpec, widthPadding + horizontalMargin + horizontalDecoration, lp.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSpec, heightPadding + verticalMargin + verticalDecoration, lp.height, canScrollVertically());

        child.measure(childWidthSpec, childHeightSpec);

        result[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        result[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;

        // Marked dirty again so the real layout pass recomputes insets rather than keeping this
        // trial's.
        markInsetsDirty(lp);

        recycler.recycleView(child);

    }
    private static Field insetsDirtyField;
    private static boolean useReflection = true;

    /**
     * Any reflection failure turns reflection off for every instance for the rest of the process,
     * so the lookup is not retried.
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!useReflection) return;

        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(layoutParams, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    private static void disableReflection() {
        useReflection = false;
    }

    private void onEmptyPosition(int position) {
        // Nothing
    }
}
