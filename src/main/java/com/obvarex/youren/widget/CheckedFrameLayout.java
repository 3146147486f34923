package com.obvarex.youren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 可勾选的FrameLayout：点击切换选中状态并通知监听器；setChecked 只同步状态，不通知
 */
public class CheckedFrameLayout extends FrameLayout implements Checkable {

    private boolean checked;
    private OnCheckedChangeListener listener;

    public CheckedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
