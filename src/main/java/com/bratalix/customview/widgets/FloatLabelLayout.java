package com.bratalix.customview.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one EditText and floats the field's label above it once the field holds text, when the
 * hint inside the field is no longer shown.
 */
public class FloatLabelLayout extends LinearLayout {

    private TextView label;

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout holds just the field; the label starts as its hint, in the hint's colour.
        EditText editText = (EditText) getChildAt(0);
        label = new TextView(getContext());
        label.setText(editText.getHint());
        label.setTextColor(editText.getHintTextColors());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Invisible rather than gone, so the field does not jump when the label appears.
        label.setVisibility(editText.length() > 0 ? VISIBLE : INVISIBLE);
        addView(label, 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
    }

    /**
     * Called after a language change, since the label keeps the text it was given.
     */
    public void setLabel(String text) {
        label.setText(text);
    }
}
