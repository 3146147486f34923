/*
 * RelativeLayout holding a single TextView sized 95 by 80 dp. Its text and optional text
 * appearance come either from XML attributes in the app's custom namespace or from constructor
 * arguments. Both constructors that take text go through bindText, which creates and adds the
 * TextView before setting its text and style. The context-only constructor creates no TextView,
 * leaving textView null.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvarex.youren.util.DimensionUtil;

public class TextLabelView extends RelativeLayout {

    private String customNamespace = "http://schemas.android.com/apk/res/com.obvarex.youren";
    public TextView textView;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public TextLabelView(Context context) {
        super(context);
    }

    public TextLabelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The text attribute must be present, because its value is dereferenced on the next line.
        String text = attributeSet.getAttributeValue(customNamespace, "text");
        // a value starting with "@" is a string resource reference
        if (text.startsWith("@")) {
            int textResId = attributeSet.getAttributeResourceValue(customNamespace, "text", 0);
            text = context.getResources().getString(textResId);
        }
        // Resolves to 0 when text_style is absent, which bindText treats as no style.
        int styleResId = attributeSet.getAttributeResourceValue(customNamespace, "text_style", 0);
        bindText(context, text, styleResId);
    }

    public TextLabelView(Context context, String text, int style) {
        super(context);
        bindText(context, text, style);
    }

    private void bindText(Context context, String text, int style) {
        // Must run first, because it creates the textView that the following lines configure.
        createTextView(context);

        textView.setText(text);
        if (style != 0) textView.setTextAppearance(textView.getContext(), style);
    }

    private void createTextView(Context context)
    {
        textView = new TextView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                DimensionUtil.dpToPx(context, 95),
                DimensionUtil.dpToPx(context, 80)
        );
        textView.setLayoutParams(lp);
        addView(textView);
    }
}
