/*
 * ImageView that measures its height from the width constraints, so it usually comes out square.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * 宽高等宽的ImageView
 */
public class MySquareImageView extends ImageView{

    public MySquareImageView(Context context) {
        super(context);

    }

    public MySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the same limits as the
        // width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
