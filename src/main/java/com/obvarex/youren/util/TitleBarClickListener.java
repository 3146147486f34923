/*
 * Click listener that holds the TitleBarHelper it was built for; initDefaultTitle installs one on
 * the left title button.
 */
package com.obvarex.youren.util;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
    final TitleBarHelper titleBarHelper;

    TitleBarClickListener(TitleBarHelper titleBarHelper) {
        this.titleBarHelper = titleBarHelper;
    }

    @Override
    public void onClick(View v) {

    }
}
