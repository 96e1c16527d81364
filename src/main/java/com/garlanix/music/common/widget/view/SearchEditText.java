/*
 * Single-line EditText whose keyboard action key is search. Two paths send the query to the one
 * search listener: a TextWatcher after every edit, and the editor action when search is pressed.
 * Text set from code also goes through the watcher. The speech listener decides whether the
 * right-hand microphone drawable appears and whether onTouchEvent takes touches on it. Both
 * listeners are read on each event, so either can be set at any time.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.garlanix.music.common.R;

/**
 * One-line search box. Typing reports the text with isFromAction false; the keyboard's search key
 * reports it with true. With a speech listener set, a microphone icon at the end starts voice input.
 */
public class SearchEditText extends AppCompatEditText {
    private OnSearchEditTextListener mSearchListener;
    private OnSpeechIconListener mSpeechListener;

    public interface OnSearchEditTextListener {
        void onSearchKeyword(String searchWord, boolean isFromAction);
    }

    public interface OnSpeechIconListener {
        void onSpeechIconClick();
    }

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returns true, consuming the action, only for the search action when a listener exists.
        // Other actions, and search with no listener, get the default handling.
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchListener != null) {
                mSearchListener.onSearchKeyword(getText().toString(), true);
                return true;
            }
            return false;
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including clearing the box, so the listener also
                // receives empty strings.
                if (mSearchListener != null) {
                    mSearchListener.onSearchKeyword(s.toString(), false);
                }
            }
        });
    }

    public void setOnSearchEditTextListener(OnSearchEditTextListener listener) {
        mSearchListener = listener;
    }

    public void setOnSpeechIconListener(OnSpeechIconListener listener) {
        mSpeechListener = listener;
        // The microphone goes in the right compound slot, and a null listener removes it. The
        // nulls passed for the other slots also clear any left, top or bottom drawable.
        Drawable mic = listener == null ? null : ContextCompat.getDrawable(getContext(), R.drawable.ico_search_speak);
        setCompoundDrawablesWithIntrinsicBounds(null, null, mic, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which is the slot setOnSpeechIconListener uses.
        Drawable end = getCompoundDrawables()[2];
        // The hit area runs from the icon's left edge, just inside the right padding, to the
        // view's right edge, at any height. For example, width 600, padding 24 and icon 48 match x
        // from 528 up. Only ACTION_UP is tested, and a hit returns without calling super, so that
        // tap does not reach the text field.
        if (end != null && mSpeechListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            mSpeechListener.onSpeechIconClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
