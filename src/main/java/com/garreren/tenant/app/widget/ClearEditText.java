/*
 * A plain EditText subclass that adds no behaviour and provides only the constructor used by
 * layout inflation.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input of the account forms.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
