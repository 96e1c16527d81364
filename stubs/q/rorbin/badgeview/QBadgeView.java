// Stand-in for BadgeView (qstumn): QBadgeView. bindTarget wraps the target in a frame and draws a red number
// badge over it at the set gravity (0 or less hides it). Written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The library's QBadgeView also offers text badges and drag-to-dismiss; this stub draws only a
 * number badge and handles no touch.
 */
public class QBadgeView extends View {
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gravity = Gravity.END | Gravity.TOP;
    private int number;
    private boolean shadow = true;

    public QBadgeView(Context context) {
        super(context);
        back.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Puts the target and this badge in one frame, in the target's place. */
    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof Holder) {
            for (int i = parent.getChildCount() - 1; i > 0; i--) {
                parent.removeViewAt(i);
            }
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            Holder holder = new Holder(getContext());
            holder.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(holder, index, lp);
            parent = holder;
        }
        parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public QBadgeView setBadgeGravity(int badgeGravity) {
        gravity = badgeGravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSp) {
        text.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        shadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number <= 0) {
            return;
        }
        String label = number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = text.getFontMetrics();
        int h = (int) (fm.descent - fm.ascent) + DisplayUtil.dp2px(getContext(), 2);
        int w = Math.max(h, (int) text.measureText(label) + h / 2);
        Rect box = new Rect();
        Gravity.apply(gravity, w, h, new Rect(0, 0, getWidth(), getHeight()), box, getLayoutDirection());
        back.setShadowLayer(shadow ? h / 8f : 0, 0, h / 16f, 0x55000000);
        canvas.drawRoundRect(box.left, box.top, box.right, box.bottom, h / 2f, h / 2f, back);
        canvas.drawText(label, box.exactCenterX(), box.exactCenterY() - (fm.ascent + fm.descent) / 2, text);
    }

    /** The frame that holds a target and its badge. */
    static class Holder extends FrameLayout {
        Holder(Context context) {
            super(context);
        }
    }
}
