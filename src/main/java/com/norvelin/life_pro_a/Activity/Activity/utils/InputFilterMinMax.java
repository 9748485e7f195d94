package com.norvelin.life_pro_a.Activity.Activity.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the text it leaves is a whole number from min to max.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        // Throws NumberFormatException if min or max is not a whole number.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as the edit would leave it. Field "1" with "5" typed at the end gives "15".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                // Null keeps the edit unchanged.
                return null;
            }
        } catch (NumberFormatException e) {
            // not a whole number: the edit is dropped below
        }
        // An empty result does not parse, so deleting all the text is rejected too.
        return "";
    }
}
