/*
 * A composite input box that stacks a full-size EditText and a small counter TextView, pinned
 * bottom-right and showing "typed/max", inside a FrameLayout. Only the two-argument constructor
 * reads hint, maxLength and hintTextColor from XML, and it does so before init, so init styles the
 * children with those values. The other constructors keep the field defaults. The watcher rewrites
 * the counter on every text change, and setMaxLength swaps the EditText's input filter for a
 * length cap.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;

public class NumberEditText extends FrameLayout {

    private Context mContext;
    private EditText mEdText;
    private TextView mNumText;
    private int maxLength = 100;
    /**
     * Default hint, used unless the XML supplies a hint attribute.
     */
    private String hint = "请至少填写10个字简单描述";
    private int hintTextColor = Color.parseColor("#d8d8d8");

    public NumberEditText(Context context) {
        super(context);
        init(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before init(context), because init copies hint,
        // hintTextColor and maxLength into the child views only once.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberEditText, 0, 0);
        if (typedArray.hasValue(R.styleable.NumberEditText_hint)) {
            this.hint = typedArray.getString(R.styleable.NumberEditText_hint);
        }
        // The fallback of 100 matches the field default, so leaving the attribute out gives the
        // same limit as the one-argument constructor.
        this.maxLength = typedArray.getInteger(R.styleable.NumberEditText_maxLength, 100);
        this.hintTextColor = typedArray.getColor(R.styleable.NumberEditText_hintTextColor, hintTextColor);
        typedArray.recycle();
        init(context);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mEdText = new EditText(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setChildMargin(layoutParams);
        mEdText.setLayoutParams(layoutParams);
        mEdText.setBackgroundResource(android.R.color.white);
        mEdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mEdText.setTextColor(mContext.getResources().getColor(R.color.text_color_first));
        mEdText.setHint(hint);
        mEdText.setHintTextColor(hintTextColor);
        mEdText.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
        // The watcher field initializer has already run when the constructor calls init, so the
        // listener passed here is non-null.
        mEdText.addTextChangedListener(watcher);
        mEdText.setGravity(Gravity.LEFT);
        // This has to come after mEdText is created, since setMaxLength installs the length filter
        // on it.
        setMaxLength(maxLength);

        mNumText = new TextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        setChildMargin(params);
        mNumText.setLayoutParams(params);
        mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumText.setTextColor(mContext.getResources().getColor(R.color.text_color_third));
        // The counter starts at zero and changes only through the watcher.
        mNumText.setText("0/" + maxLength);
        addView(mEdText);
        addView(mNumText);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The counter uses the full text length after the edit, not the size of the change.
            // For example, pasting 3 characters into 5 shows "8/100".
            mNumText.setText(charSequence.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 设置输入的最大长度
     *
     * @param maxLength
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // This replaces the whole filter array. The counter label picks up the new limit only at
        // the next text change.
        mEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    /**
     * Both children get a 5dp margin on every side, so the counter sits inside the edit box's
     * inset.
     */
    private void setChildMargin(LayoutParams layoutParams) {
        layoutParams.leftMargin = dip2px(5);
        layoutParams.topMargin = dip2px(5);
        layoutParams.rightMargin = dip2px(5);
        layoutParams.bottomMargin = dip2px(5);
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. At density 3.0, 10dp gives 30.5, which truncates to 30; at
        // density 1.5, 5dp gives 8.0, which gives 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public String getInputText() {
        return mEdText.getText().toString();
    }
}
