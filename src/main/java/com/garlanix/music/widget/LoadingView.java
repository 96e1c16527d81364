/*
 * Places a centred spinner and a centred message inside one frame. setStatus is the only place
 * that decides which of the two is visible, and whether the frame itself is visible. The frame
 * starts in Dismiss, hidden. A tap passes the status current at that moment to the listener. For
 * Error, the message is whatever setErrorText last stored when setStatus runs, so setErrorText has
 * to be called first.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.R;

/**
 * Covers a list while its first page loads: a spinner while Loading, a message when Empty or on
 * Error, nothing when Dismissed. A tap reports the status shown to the listener (to retry).
 */
public class LoadingView extends FrameLayout {
    public enum Status {
        Loading, Empty, Error, Dismiss
    }

    public interface LoadingViewListener {
        void onLoadingViewClick(Status status);
    }

    private final ProgressBar mProgressBar;
    private final TextView mMessageView;
    /**
     * Starts as Dismiss so that it agrees with the setStatus(Dismiss) call at the end of the
     * constructor.
     */
    private Status mStatus = Status.Dismiss;
    /**
     * Only read when the status becomes Error. Changing it later does not update an Error message
     * that is already showing.
     */
    private String mErrorText;
    private LoadingViewListener mListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // With no listener set, the tap is ignored. In Dismiss the frame is GONE, so it receives
        // no taps at all.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLoadingViewClick(mStatus);
            }
        });
        setStatus(Status.Dismiss);
    }

    public void setLoadingViewListener(LoadingViewListener listener) {
        mListener = listener;
    }

    public void setErrorText(int resId) {
        mErrorText = getContext().getString(resId);
    }

    public void setStatus(Status status) {
        mStatus = status;
        // Dismiss hides the whole frame. Every other status shows the frame, and exactly one of
        // the spinner or the message inside it.
        setVisibility(status == Status.Dismiss ? GONE : VISIBLE);
        mProgressBar.setVisibility(status == Status.Loading ? VISIBLE : GONE);
        mMessageView.setVisibility(status == Status.Empty || status == Status.Error ? VISIBLE : GONE);
        // Loading leaves the previous message text in place but hides it. Only Empty and Error
        // write new text.
        if (status == Status.Empty) {
            mMessageView.setText(R.string.refresh_error_empty);
        } else if (status == Status.Error) {
            mMessageView.setText(mErrorText);
        }
    }
}
