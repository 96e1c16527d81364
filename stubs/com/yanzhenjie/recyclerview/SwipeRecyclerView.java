// Stand-in for yanzhenjie SwipeRecyclerView: a RecyclerView whose rows slide left under a finger to show
// the right-hand menu from the SwipeMenuCreator (drawn behind the row); a tap on a menu button reports it
// with the row's adapter position, a tap elsewhere or a scroll closes the menu. Written from this app's calls.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeRecyclerView extends RecyclerView {
    private static final int IDLE = 0, DRAG = 1, MENU_TAP = 2, SWALLOW = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int slop;
    private SwipeMenuCreator creator;
    private OnItemMenuClickListener menuListener;
    private View row;
    private SwipeMenu menu;
    private int rowPosition, mode;
    private float downX, downY;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        menuListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            mode = IDLE;
            if (row != null) {
                if (menuButtonAt(x, y) >= 0) {
                    mode = MENU_TAP;
                } else {
                    close();
                    mode = SWALLOW;
                }
                return true;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mode == IDLE && creator != null
                && downX - x > slop && downX - x > Math.abs(y - downY) && open(findChildViewUnder(downX, downY))) {
            downX = x;
            mode = DRAG;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mode == IDLE) {
            return super.onTouchEvent(e);
        }
        int action = e.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (mode == DRAG && row != null) {
            float width = menuWidth();
            float t = Math.max(-width, Math.min(0, e.getX() - downX));
            row.setTranslationX(t);
            invalidate();
            if (end) {
                if (t < -width / 2) {
                    row.animate().translationX(-width).setUpdateListener(a -> invalidate());
                } else {
                    close();
                }
            }
        } else if (mode == MENU_TAP && action == MotionEvent.ACTION_UP) {
            if (menuButtonAt(e.getX(), e.getY()) >= 0 && menuListener != null) {
                menuListener.onItemClick(new SwipeMenuBridge(this::close), rowPosition);
            }
        }
        if (end) {
            mode = IDLE;
        }
        return true;
    }

    /** Builds the menu of the row under the finger; false when it has none. */
    private boolean open(View child) {
        int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return false;
        }
        // Only the right-hand menu is kept. The left menu the creator fills is dropped, while the
        // library can also slide a row right to show a left menu.
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(new SwipeMenu(), right, position);
        if (right.items.isEmpty()) {
            return false;
        }
        row = child;
        menu = right;
        rowPosition = position;
        return true;
    }

    private void close() {
        if (row != null) {
            row.animate().cancel();
            row.setTranslationX(0);
            row = null;
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            close();
        }
    }

    private int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.items) {
            width += item.width;
        }
        return width;
    }

    /** Index of the shown menu button at the point, or -1. */
    private int menuButtonAt(float x, float y) {
        if (row == null || y < row.getTop() || y > row.getBottom() || x < row.getRight() + row.getTranslationX()) {
            return -1;
        }
        float left = row.getRight() - menuWidth();
        for (int i = 0; i < menu.items.size(); i++) {
            left += menu.items.get(i).width;
            if (x <= left) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (row == null || row.getTranslationX() >= 0) {
            return;
        }
        c.save();
        c.clipRect(row.getRight() + row.getTranslationX(), row.getTop(), row.getRight(), row.getBottom());
        float left = row.getRight() - menuWidth();
        for (SwipeMenuItem item : menu.items) {
            float h = item.height < 0 ? row.getHeight() : item.height;
            float top = row.getTop() + (row.getHeight() - h) / 2;
            paint.setColor(item.background);
            c.drawRect(left, top, left + item.width, top + h, paint);
            if (item.text != null) {
                paint.setColor(item.textColor);
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.textSize, getResources().getDisplayMetrics()));
                c.drawText(item.text, left + item.width / 2f, top + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            }
            left += item.width;
        }
        c.restore();
    }
}
