/*
 * Single-method callback that implementers use to be told to refresh their content.
 */
package com.obvarex.youren.ui;

public interface ActionCallback {
    void onRefresh();
}
