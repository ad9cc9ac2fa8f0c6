/*
 * AppCompat text field whose three constructors only forward to the superclass, so it can be built
 * in code or inflated from layout XML.
 */
package com.prilalio.mailianbao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * The app's text field.
 */
public class EditTextView extends AppCompatEditText {

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds rather than replaces: each call puts one more watcher on the field, and all of them
     * fire on every edit.
     */
    public void setTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }
}
