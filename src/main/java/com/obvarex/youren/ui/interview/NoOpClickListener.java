/*
 * Does nothing on click; setting it on a view still makes that view clickable, so the view takes
 * the taps itself.
 */
package com.obvarex.youren.ui.interview;

import android.view.View;

//空监听器
class NoOpClickListener implements View.OnClickListener {
    final MediaController controller;

    public NoOpClickListener(MediaController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public void onClick(View v) {

    }
}
