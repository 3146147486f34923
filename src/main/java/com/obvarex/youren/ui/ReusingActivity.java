package com.obvarex.youren.ui;

import android.os.Bundle;

public class ReusingActivity extends BaseActivity {
    private ReuseHelper reuseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ReuseHelper.isApplicable(this)) {
            reuseHelper = new ReuseHelper(this);
        }
        if (reuseHelper != null) {
            reuseHelper.prepare();
            reuseHelper.setUp();
        }
        super.onCreate(savedInstanceState);
        if (reuseHelper != null) {
            reuseHelper.complete();
        }
    }
}
