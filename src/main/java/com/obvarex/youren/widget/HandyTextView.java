/*
 * TextView whose setText turns null into an empty string before it reaches TextView.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * TextView text显示null，空代替
 */
public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any setText overload that reaches this method with null stores an empty string.
        super.setText(text == null ? "" : text, type);
    }
}
