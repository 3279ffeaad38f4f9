package com.bratalix.customview.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Joins the new text onto the end of the current text, ignoring where the cursor is,
            // so an edit in the middle is checked against the wrong number.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input)) {
                // Returning null accepts the edit and returning "" rejects it. Text that does not
                // parse as a number, or overflows an int, is rejected.
                return null;
            }
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int min, int max, int value) {
        // Works whichever way round the bounds are passed.
        return max > min ? value >= min && value <= max : value >= max && value <= min;
    }
}
