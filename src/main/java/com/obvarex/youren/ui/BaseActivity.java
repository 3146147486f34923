/*
 * Base activity that looks up the toolbar my_toolbar_actionbar whenever a layout id is set and
 * makes its navigation button go back through ActivityBackListener. isLoginRequired defaults to
 * false.
 */
package com.obvarex.youren.ui;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obvarex.youren.R;

/**
 * 所有页面的基类；布局里有 my_toolbar_actionbar 时，导航按钮执行返回
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload looks up the toolbar; setContentView with a View leaves it unset. It
        // also stays null for layouts without it.
        toolbar = (Toolbar) findViewById(R.id.my_toolbar_actionbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ActivityBackListener(this));
        }
    }

    /**
     * 是否需要登录
     */
    public boolean isLoginRequired() {
        return false;
    }
}
