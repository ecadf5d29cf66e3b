/*
 * Numeric password EditText capped at MAX_COUNT characters; a TextWatcher checks the length after
 * every edit and reports to the single listener set by setComparePassword. getPasswordString
 * returns the current text whether or not it is complete.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password input. The listener hears inputFinished when all six digits are in and
 * inputUnFinished otherwise.
 */
public class PayPsdInputView extends EditText {
    private static final int MAX_COUNT = 6;
    private onPasswordListener listener;

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String password);

        void inputUnFinished();
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation brings up a numeric keypad and masks the
        // typed digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter rejects a seventh character, so the length never exceeds six and
        // equality with MAX_COUNT is the whole completeness test.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported, even if six digits are
                // already in.
                if (listener == null) {
                    return;
                }
                // Every edit that leaves fewer than six characters, including deleting from six to
                // five, calls inputUnFinished; the edit that reaches six calls inputFinished with
                // the full text.
                if (s.length() == MAX_COUNT) {
                    listener.inputFinished(s.toString());
                } else {
                    listener.inputUnFinished();
                }
            }
        });
    }

    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    public String getPasswordString() {
        return getText().toString();
    }
}
