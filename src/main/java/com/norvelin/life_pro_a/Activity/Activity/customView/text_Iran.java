/*
 * TextView subclass that can switch to a bundled font.
 */
package com.norvelin.life_pro_a.Activity.Activity.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class text_Iran extends TextView {
    public text_Iran(Context context) {
        super(context);
    }

    public text_Iran(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public text_Iran(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * None of the constructors call this, so the view keeps its default typeface until init is
     * called. The font is loaded from assets on every call.
     */
    public void init() {

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/b_yekan.ttf");
        setTypeface(tf);

    }
}
