/*
 * Shows a fixed about page inflated from a layout, with the page title passed in through the
 * argument bundle.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseFragment;

public class AboutFragment extends BaseFragment {

    /**
     * Puts the page title in the arguments under the key title, the same key that every settings
     * page in this package uses.
     */
    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putString("title", "关于本应用");
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.about_obvarex, container, false);
    }
}
