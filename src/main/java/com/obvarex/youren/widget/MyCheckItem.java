/*
 * Row layout with a label on the left and a check icon on the right, built from custom XML
 * attributes. The two-argument constructor reads the label text and an integer code, styles the
 * row, adds both children and installs a click listener. setChecked swaps the icon drawable and
 * keeps the checked flag in step with it. A SingleChoiceHelper can be attached and read back for
 * use by other code.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.util.DimensionUtil;
import com.obvarex.youren.util.SingleChoiceHelper;

public class MyCheckItem extends RelativeLayout {

    SingleChoiceHelper singleChoiceHelper;

    /**
     * Custom attributes text and code are read from this namespace in the two-argument
     * constructor.
     */
    private static final String XML_NAMESPACE = "http://schemas.android.com/apk/res/com.obvarex.youren";
    private int code;

    private TextView textView;
    private ImageView checkIcon;
    /**
     * Mirrors the icon state. Only setChecked and addCheckIcon change it.
     */
    boolean checked;

    /**
     * checkIcon is created only by the two-argument constructor, so this needs an instance
     * inflated that way.
     */
    public void setChecked(boolean on) {
        if (on) {
            checkIcon.setBackgroundResource(R.drawable.check_orange);
        } else checkIcon.setBackgroundResource(R.drawable.check_gray);
        checked = on;
    }

    private void addLabel(String label, Context context) {
        textView = new TextView(context);
        textView.setText(label);
        textView.setTextSize(15f);
        textView.setTextColor(Color.parseColor("#333333"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT, TRUE);
        lp.addRule(CENTER_VERTICAL, TRUE);
        addView(textView, lp);
    }

    private void addCheckIcon(Context context) {
        checkIcon = new ImageView(context);
        checkIcon.setBackgroundResource(R.drawable.check_gray);
        checked = false;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        lp.addRule(CENTER_VERTICAL, TRUE);
        addView(checkIcon, lp);
    }

    public MyCheckItem(Context context) {
        super(context);
    }

    public MyCheckItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MyCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // If the value is a resource reference, it is resolved to a string through its resource
        // id.
        String label = attrs.getAttributeValue(XML_NAMESPACE, "text");
        if (label.contains("@")) {
            int id = attrs.getAttributeResourceValue(XML_NAMESPACE, "text", 0);
            label = context.getString(id);
        }
        // Defaults to -1 when the code attribute is absent.
        code = attrs.getAttributeIntValue(XML_NAMESPACE, "code", -1);
        int padding = DimensionUtil.dpToPx(context, 12.0f);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.white_item);
        setClickable(true);
        addLabel(label, context);
        addCheckIcon(context);
        // Passes this row to the listener, which can then use setChecked and the attached helper.
        setOnClickListener(new CheckItemClickListener(this));
    }

    private String getText() {
        return textView.getText().toString();
    }

    public int getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSingleChoiceHelper(SingleChoiceHelper singleChoiceHelper) {
        this.singleChoiceHelper = singleChoiceHelper;
    }

    public SingleChoiceHelper getSingleChoiceHelper() {
        return singleChoiceHelper;
    }
}
