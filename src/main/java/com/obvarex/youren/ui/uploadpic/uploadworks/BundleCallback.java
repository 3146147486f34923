/*
 * Single-method callback that hands a Bundle to whoever implements accept.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.os.Bundle;

public interface BundleCallback {
    void accept(Bundle bundle);
}
