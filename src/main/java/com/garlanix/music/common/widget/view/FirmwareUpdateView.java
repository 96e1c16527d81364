/*
 * Vertical layout built in code with a status line, a horizontal progress bar and a red error line
 * that starts hidden. updateApp or updateFw chooses the bar's step count, clears the status and
 * sets progress to zero. setProgress then reports progress, and updateError and clearError show or
 * hide a failure. Starting an update leaves the error line alone, so an earlier error stays
 * visible until clearError is called.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Progress of an update: a status line, a bar and an error line. */
public class FirmwareUpdateView extends LinearLayout {
    /**
     * Progress values count steps against these maxima. For example, 150 of FIRMWARE_STEPS fills
     * half the bar.
     */
    private static final int APP_STEPS = 100;
    private static final int FIRMWARE_STEPS = 300;

    private final TextView mStatusView;
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;

    public FirmwareUpdateView(Context context) {
        this(context, null);
    }

    public FirmwareUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStatusView = new TextView(context);
        addView(mStatusView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The horizontal style attribute makes this a determinate bar. A ProgressBar built without
        // it is an indeterminate spinner that shows no max or progress.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mProgressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mErrorView = new TextView(context);
        mErrorView.setTextColor(Color.RED);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setStatus(String status) {
        mStatusView.setText(status);
    }

    /**
     * Max is set before progress so that a value above the old max is not clamped. For example,
     * switching from 100 to 300 steps and then setting progress 200 shows 200 of 300.
     */
    public void setProgress(int max, int progress) {
        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
    }

    /** Starts showing a phone app update (100 steps). */
    public void updateApp() {
        start(APP_STEPS);
    }

    /** Starts showing a firmware update (300 steps). */
    public void updateFw() {
        start(FIRMWARE_STEPS);
    }

    private void start(int steps) {
        setStatus("");
        setProgress(steps, 0);
    }

    public void updateError(String error) {
        mErrorView.setText(error);
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void clearError() {
        mErrorView.setText("");
        mErrorView.setVisibility(View.GONE);
    }
}
