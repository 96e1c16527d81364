package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A form field that must be filled in: validate() marks an empty one with its hint as the error. */
public class ValidateEditText extends AppCompatEditText {

    public ValidateEditText(Context context) {
        super(context);
    }

    public ValidateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean validate() {
        if (TextUtils.isEmpty(getText().toString().trim())) {
            setError(getHint());
            requestFocus();
            return false;
        }
        setError(null);
        return true;
    }
}
