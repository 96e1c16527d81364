/*
 * Draws synchronized lyrics as a centered list: the line at index is highlighted at mid-height and
 * the others are drawn above and below it, one row (twice the text size) apart. Playback calls
 * setIndex with the current time to move index. A vertical drag moves index instead, blocks those
 * updates through isMove and, on release, reports the dragged line's time through LrcSeek. Lines
 * too long for one row are split in two by splitLrc, and each half takes its own row.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garlanix.common.utils.ColorUtils;
import com.garlanix.music.R;
import com.garlanix.music.bean.LrcContent;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.v7.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示LRC文件
 *
 *
 */
public class LrcView extends AppCompatTextView {
    private List<LrcContent> mLrcList;
    private Paint currentPaint;
    private Paint notCurrentPaint;
    private float textHeight = 50;
    private float textSize;
    private int index = 0;
    private float width;
    private float height;
    private boolean isMove = false;
    /**
     * Main-looper handler used only to clear isMove one second after a drag seek.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 用户按下屏幕时的纵坐标
    private float start;
    private LrcSeek mLrcSeek;
    /**
     * Id of the song whose lyrics are loaded; setLrcList ignores a list for the same id.
     */
    private String currentMusicId = "";
    private int moveStartIndex = 0;

    /**
     * Copies the given lines into the view's own list and restarts at the first line, but only
     * when musicId differs from the loaded one; musicId must not be null since equals is called on
     * it.
     */
    public void setLrcList(List<LrcContent> mLrcList, String musicId) {
        if (!musicId.equals(currentMusicId)) {
            currentMusicId = musicId;
            this.mLrcList.clear();
            this.mLrcList.addAll(mLrcList);
            index = 0;
        }
    }

    public void clearList() {
        if (mLrcList != null) {
            mLrcList.clear();
        }
    }

    public void setSize(int size) {
        this.textSize = size;
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mLrcList = new ArrayList<>();
        // 画笔
        // 高亮部分
        setFocusable(true);
        currentPaint = new Paint();
        currentPaint.setAntiAlias(true);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        //非高亮部分
        notCurrentPaint = new Paint();
        notCurrentPaint.setAntiAlias(true);
        notCurrentPaint.setTextAlign(Paint.Align.CENTER);
        textSize = getResources().getDimension(R.dimen.gridview_item_title_large);
        // Row spacing is twice the text size; setSize later changes only textSize, not this
        // spacing.
        textHeight = textSize * 2;
    }

    /**
     * 绘制歌词
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }

        float plus = 30;
        // With no lyrics the TextView's own text shows a placeholder; the get(index) below then
        // throws, and the catch leaves only that text drawn.
        if (mLrcList.size() == 0) {
            setText(R.string.music_is_not_lrc);
            setTextColor(ColorUtils.parseColor("", -1));
        }

        notCurrentPaint.setColor(Color.argb(140, 255, 255, 255));
        currentPaint.setColor(getResources().getColor(R.color.color4));
        currentPaint.setTextSize(textSize + 3);
        currentPaint.setTypeface(Typeface.SERIF);
        notCurrentPaint.setTextSize(textSize);
        notCurrentPaint.setTypeface(Typeface.DEFAULT);
        try {
            canvas.translate(0, -plus);
            if (!mLrcList.isEmpty()) {
                setText("");
            }
            //高亮语句
            String[] currentValue = splitLrc(mLrcList.get(index).lrcStr);
            if (currentValue == null) {
                canvas.drawText(Html.fromHtml(mLrcList.get(index).lrcStr).toString(), width / 2, height / 2, currentPaint);
            } else {
                canvas.drawText(currentValue[0], width / 2, height / 2, currentPaint);
                canvas.drawText(currentValue[1], width / 2, height / 2 + textHeight, currentPaint);
            }
            //画出本句之前的句子
            float tempY = height / 2;
            // Walks back from the line before the current one, moving up one row per drawn piece,
            // so a split line uses two rows.
            for (int i = index - 1; i >= 0; i--) {
                String[] value = splitLrc(mLrcList.get(i).lrcStr);
                if (value == null) {
                    //画出上一句
                    tempY = tempY - textHeight;
                    canvas.drawText(mLrcList.get(i).lrcStr, width / 2, tempY, notCurrentPaint);
                } else {
                    //画出上上句
                    tempY = tempY - textHeight;
                    canvas.drawText(value[0], width / 2, tempY, notCurrentPaint);
                    //画出上一句
                    tempY = tempY - textHeight;
                    canvas.drawText(value[1], width / 2, tempY, notCurrentPaint);
                }
            }
            // Following lines start below the last row the current line used.
            if (currentValue == null) {
                tempY = height / 2;
            } else {
                tempY = height / 2 + textHeight;
            }
            //画出本句之后的句子
            for (int i = index + 1; i < mLrcList.size(); i++) {
                String[] value = splitLrc(mLrcList.get(i).lrcStr);
                if (value == null) {
                    tempY = tempY + textHeight;
                    canvas.drawText(mLrcList.get(i).lrcStr, width / 2, tempY, notCurrentPaint);
                } else {
                    //画出下句
                    tempY = tempY + textHeight;
                    canvas.drawText(value[0], width / 2, tempY, notCurrentPaint);
                    //画出下下句
                    tempY = tempY + textHeight;
                    canvas.drawText(value[1], width / 2, tempY, notCurrentPaint);
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * 匹配歌词的文字
     *
     * @param str
     * @return
     */
    public String[] splitLrc(String str) {
        String[] lrc = null;
        if (StringUtil.isUnicode(str)) {
            //判断歌词是否太长,长的话截取两行
            if (str.length() > 25) {
                lrc = new String[]{str.substring(0, str.length() / 2), str.substring(str.length() / 2)};
            }
        } else {
            if (str.length() > 40) {
                int index = str.lastIndexOf(" ");
                while (index > 30) {
                    index = str.substring(0, index).lastIndexOf(" ");
                }
                if (index >= 0) {
                    lrc = new String[]{str.substring(0, index), str.substring(index + 1)};
                }
            }
        }
        return lrc;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // An empty list consumes the touch without moving anything.
        if (mLrcList == null || mLrcList.size() <= 0) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMove = true;
                start = event.getY();
                // Drag offsets are measured from the line shown at touch-down.
                moveStartIndex = index;
                break;
            case MotionEvent.ACTION_MOVE:

                handler.removeCallbacks(seekOver);
                isMove = true;
                float dis = start - event.getY();
                // Each half row of upward drag advances one line: with textHeight 60, dragging 90
                // px up gives 180/60 = 3 lines later. The result can leave the list range; onDraw
                // and the ACTION_UP bounds check handle that.
                index = moveStartIndex + (int) (dis * 2 / textHeight);
                break;
            case MotionEvent.ACTION_UP:
                float end = event.getY();
                // A release at the exact press height counts as a tap: no seek, and setIndex
                // updates resume at once.
                if (end == start) {
                    isMove = false;
                } else {
                    if (index >= 0 && index < mLrcList.size()) {
                        if (mLrcSeek != null) {
                            mLrcSeek.onSeek(MusicTime.create(mLrcList.get(index).getLrcTime()));
                        }
                    }
                    // isMove stays set so setIndex keeps ignoring playback times for one more
                    // second after the seek.
                    handler.postDelayed(seekOver, 1000);
                }

                break;
            default:
                isMove = false;
                break;
        }
        return true;
    }

    public void setmLrcSeek(LrcSeek lrcSeek) {
        this.mLrcSeek = lrcSeek;
    }

    Runnable seekOver = new Runnable() {

        @Override
        public void run() {
            isMove = false;
        }
    };

    /**
     * 歌词同步，根据播放时间来更改歌词位置
     *
     * @param currentTime
     * @param totalTime
     */
    public void setIndex(MusicTime currentTime, MusicTime totalTime) {
        if (!isMove) {
            int miPosition = currentTime.toInt();
            int miDuration = totalTime.toInt();
            //对播放时间进行判断，进行正常矫正（解决播放时间大于总时间）
            if (miPosition < miDuration) {
                for (int i = 0; i < mLrcList.size(); i++) {
                    //播放时间处于当前歌词行之后，下一行之前不发生改变
                    if (i < mLrcList.size() - 1) {
                        if (miPosition < mLrcList.get(i).getLrcTime() && i == 0) {
                            index = 0;
                        }
                        if (miPosition > mLrcList.get(i).getLrcTime()
                                && miPosition < mLrcList.get(i + 1).getLrcTime()) {
                            index = i;
                        }
                    }
                    //播放时间处于当前歌词行之后，歌词最后一行之后也不发生改变
                    if (i == mLrcList.size() - 1 && miPosition > mLrcList.get(i).getLrcTime()) {
                        index = mLrcList.size() - 1;
                    }
                }
            }
            //此方法通知view自身过时了，要求重新绘制在屏幕上
            invalidate();
        }
    }

    public interface LrcSeek {
        void onSeek(MusicTime position);
    }
}
