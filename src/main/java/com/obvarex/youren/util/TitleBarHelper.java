/*
 * Sets up a title bar inside an activity's layout: a center title text plus left and right
 * buttons, found by fixed resource ids. Each setter looks its view up again from the activity,
 * then sets text, visibility or a click listener. The activity's layout must therefore already
 * contain those ids. initDefaultTitle combines the setters into a default setup.
 */
package com.obvarex.youren.util;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.util.log.LogUtil;

/**
 * TitleBar 辅助类
 */
@Deprecated
public class TitleBarHelper {
    private Activity activity;
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;

    private OnClickListener leftClickListener;
    private OnClickListener rightClickListener;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        titleView = findTitleView(R.id.base_title_tv, titleView);
        if (titleView == null) {
            LogUtil.logger.d("title view is null");
        }
        titleView.setText(title);
    }

    /**
     * Looks resId up in the activity on every call and casts it to whatever type the caller
     * assigns it to; a mismatched view type throws ClassCastException at that assignment. Returns
     * null when there is no activity.
     */
    private <T extends View> T findTitleView(int resId, View view) {
        if (activity == null) {
            return null;
        }
        return (T) activity.findViewById(resId);
    }

    public void setLeftText(String left) {
        leftButton = findTitleView(R.id.base_title_left_btn, leftButton);
        if (leftButton == null) {
            LogUtil.logger.d("left view is null");
        }
        leftButton.setText(left);
        
    }

    public void setRightText(String right) {
        rightButton = findTitleView(R.id.base_title_right_btn, rightButton);
        if (rightButton == null) {
            LogUtil.logger.d("right view is null");
        }
        rightButton.setText(right);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftClickListener = listener;
        leftButton = findTitleView(R.id.base_title_left_btn, leftButton);
        leftButton.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightClickListener = listener;
        rightButton = findTitleView(R.id.base_title_right_btn, rightButton);
        rightButton.setOnClickListener(listener);
    }

	public void setTitleClickListener(OnClickListener listener) {
		titleView = findTitleView(R.id.base_title_tv, titleView);
		if (titleView == null) {
			LogUtil.logger.d("title view is null");
		}
		titleView.setOnClickListener(listener);
	}

    /**
     * Default bar: the given title, the right button removed from the layout with GONE, and a left
     * button showing the defaultTitleLeft string with a TitleBarClickListener attached.
     */
    public void initDefaultTitle(String mCenterTitle) {
        setTitle(mCenterTitle);
        rightButton = findTitleView(R.id.base_title_right_btn, rightButton);
        rightButton.setVisibility(View.GONE);
        setLeftText(activity.getString(R.string.defaultTitleLeft));
        setLeftClickListener(new TitleBarClickListener(this));
    }
}
