// Stand-in for TagCloudView (moxun): the adapter's views spread over a turning sphere, nearer tags larger
// and more opaque; dragging turns the sphere, a tap on a tag reports its position. Written from this app's calls.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup implements Runnable {
    private float[][] points = new float[0][];
    private float speedX = 0.3f, speedY = 0.3f;
    private float lastX, lastY;
    private boolean dragging;
    private OnTagClickListener listener;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        int count = adapter.getCount();
        int max = 1;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, adapter.getPopularity(i));
        }
        points = new float[count][];
        for (int i = 0; i < count; i++) {
            // evenly spread points on the unit sphere (golden-angle spiral)
            float y = count == 1 ? 0 : 1 - 2f * i / (count - 1);
            double r = Math.sqrt(1 - y * y), angle = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) (r * Math.cos(angle)), y, (float) (r * Math.sin(angle))};
            View tag = adapter.getView(getContext(), i, this);
            adapter.onThemeColorChanged(tag, Color.HSVToColor(new float[]{200, 0.3f + 0.7f * adapter.getPopularity(i) / max, 0.9f}));
            final int position = i;
            // Here every tag gets this listener, replacing any the adapter set, and the listener
            // field is read at click time. The moxun view attaches its own only when the view has
            // no click listener and a listener was already set.
            tag.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v, position);
                }
            });
            addView(tag);
        }
        removeCallbacks(this);
        post(this);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
        place();
    }

    /** Turns the sphere a step and places the tags; runs every frame while attached. */
    @Override
    public void run() {
        double ax = Math.toRadians(speedY), ay = Math.toRadians(-speedX);
        for (float[] p : points) {
            float y = (float) (p[1] * Math.cos(ax) - p[2] * Math.sin(ax));
            float z = (float) (p[1] * Math.sin(ax) + p[2] * Math.cos(ax));
            float x = (float) (p[0] * Math.cos(ay) + z * Math.sin(ay));
            p[2] = (float) (-p[0] * Math.sin(ay) + z * Math.cos(ay));
            p[0] = x;
            p[1] = y;
        }
        place();
        // A frame's time on the clock (an animation callback would ask for the next vsync at once).
        postDelayed(this, 16);
    }

    private void place() {
        float radius = Math.min(getWidth(), getHeight()) * 0.35f;
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            View child = getChildAt(i);
            float[] p = points[i];
            float depth = (p[2] + 1) / 2;
            child.setTranslationX(p[0] * radius);
            child.setTranslationY(p[1] * radius);
            child.setTranslationZ(depth);
            child.setScaleX(0.5f + 0.5f * depth);
            child.setScaleY(0.5f + 0.5f * depth);
            child.setAlpha(0.3f + 0.7f * depth);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(this);
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            dragging = Math.hypot(ev.getX() - lastX, ev.getY() - lastY) > slop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            speedX = Math.max(-5, Math.min(5, (ev.getX() - lastX) / 5));
            speedY = Math.max(-5, Math.min(5, (ev.getY() - lastY) / 5));
            lastX = ev.getX();
            lastY = ev.getY();
        }
        return true;
    }

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }
}
