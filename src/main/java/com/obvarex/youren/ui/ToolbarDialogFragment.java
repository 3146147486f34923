/*
 * DialogFragment counterpart of the base fragment's toolbar setup. onViewCreated finds the toolbar
 * and gives it a back arrow whose click calls the host activity's onBackPressed. It also puts a
 * non-empty "title" argument into the toolbar title. onResume and onPause report page start and
 * end to the analytics agent under the concrete class name.
 */
package com.obvarex.youren.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvarex.youren.R;

public class ToolbarDialogFragment extends DialogFragment {
    protected Toolbar toolbar;
    protected TextView toolbarTitle;

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is looked up first so that toolbarTitle exists before the title argument is
        // applied.
        initToolBar(view);
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    protected void setTitle(String string) {
        // Without a toolbar in the layout, setting the title does nothing.
        if (this.toolbarTitle != null) {
            this.toolbarTitle.setText(string);
        }
    }

    protected void initToolBar(View view) {
        this.toolbar = (Toolbar) view.findViewById(R.id.my_toolbar_actionbar);
        // Layouts without the toolbar id leave both toolbar fields null.
        if (this.toolbar != null) {
            this.toolbar.setNavigationIcon(R.drawable.arrow_left_drawable);
            this.toolbarTitle = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
            this.toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        }
    }
}
