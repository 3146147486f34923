/*
 * Deprecated BaseFragment subclass whose view comes from getLayoutId. onCreateView inflates that
 * layout into contentView, injects annotated fields with the xUtils view injector and calls the
 * initViews hook; the inherited onViewCreated then sets up the toolbar with a back arrow. The
 * id-based helpers read and change views under contentView through ViewUtil. Other helpers start
 * fragments through ActivityIntentBuilder, finish the host with a result, and manage one
 * ProgressDialog, which onDestroy cancels if it is still showing.
 */
package com.obvarex.youren.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.util.DialogUtil;
import com.obvarex.youren.util.FragmentHelper;
import com.obvarex.youren.util.ViewUtil;

@Deprecated
public abstract class LayoutFragment extends BaseFragment {
    private static final String CLASS_TAG = LayoutFragment.class.getSimpleName();
    protected View contentView;
    @Deprecated
    private ProgressDialog progressDialog;
    /**
     * Stored by setTitleText and returned by getTitle; this class does not write it to the
     * toolbar.
     */
    private String title;
    protected FragmentHelper viewHelper = FragmentHelper.create(this);

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    protected void initToolBar(View view) {
        this.toolbar = (Toolbar) view.findViewById(R.id.my_toolbar_actionbar);
        if (this.toolbar != null) {
            this.toolbarTitle = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
            // Unlike the base version, this also sets the left-arrow navigation icon.
            this.toolbar.setNavigationIcon(R.drawable.arrow_left_drawable);
            this.toolbar.setNavigationOnClickListener(new LayoutBackListener(this));
        }
    }

    @Override
    protected void onHandleBackAsUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(this.mActivity);
        if (NavUtils.shouldUpRecreateTask(this.mActivity, upIntent)) {
            TaskStackBuilder.create(this.mActivity).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            NavUtils.navigateUpTo(this.mActivity, upIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the host's options menu.
        setHasOptionsMenu(true);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitleText(String titleText) {
        this.title = titleText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is no view, so contentView stays null and onViewCreated is not
        // called; the id helpers must not be used then.
        if (container == null) {
            return null;
        }
        this.contentView = inflater.inflate(getLayoutId(), container, false);
        // Injection runs before initViews, so subclasses can use the injected fields there.
        com.lidroid.xutils.ViewUtils.inject(this, this.contentView);
        initViews(inflater, this.contentView, savedInstanceState);
        return this.contentView;
    }

    public String getTextById(int id) {
        return ViewUtil.getText(this.contentView, id);
    }

    protected View findViewById(int id) {
        return this.contentView.findViewById(id);
    }

    public void setTextById(int id, String text) {
        ViewUtil.setText(this.contentView, id, text);
    }

    protected void hideViewById(int id) {
        ViewUtil.hideView(findViewById(id), false);
    }

    protected void clearContainerById(int id) {
        // contentView is cast to ViewGroup, so the layout root must be a ViewGroup.
        ViewUtil.hideChild((ViewGroup) this.contentView, id);
    }

    public void setViewAttrById(int id, int resid) {
        ViewUtil.setImageRes(this.contentView, id, resid);
    }

    protected void initViews(LayoutInflater inflater, View view, Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    protected void startFragment(Class<? extends Fragment> clz, Bundle bundle) {
        startFragmentForResult(clz, bundle, 0);
    }

    protected void startFragmentForResult(Class<? extends Fragment> clz, Bundle bundle, int requestCode) {
        Intent intent = ActivityIntentBuilder.from(this).with(clz, bundle).build();
        // Request code 0 means a plain startActivity, so 0 cannot be used to get a result back.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    protected void setToolbarTitle(String title) {
        // A null title is ignored and the current text is kept.
        if (this.toolbarTitle != null && title != null) {
            this.toolbarTitle.setText(title);
        }
    }

    protected void setToolbarTitleRes(int res) {
        setToolbarTitle(getString(res));
    }

    /**
     * Finishes with Activity.RESULT_CANCELED and no result data.
     */
    protected void cancelAndFinish() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    protected void finishWithResult(int resultCode, Intent data) {
        // Does nothing once detached, since there is no activity to finish.
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    protected void showProgressDialogRes(String title, int message) {
        showProgressDialog(title, getString(message), null);
    }

    public void showProgressDialog(String title, String message) {
        showProgressDialog(title, message, null);
    }

    protected void showProgressDialogRes(String title, int message, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(title, getString(message), cancelListener);
    }

    protected void showProgressDialog(String title, String message, DialogInterface.OnCancelListener cancelListener) {
        this.progressDialog = DialogUtil.createProgressDialog(getActivity(), title, message);
        // Only a non-null listener makes the dialog cancelable; otherwise cancelability stays as
        // DialogUtil set it.
        if (cancelListener != null) {
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(cancelListener);
        }
    }

    /**
     * Acts only on the latest dialog from showProgressDialog, since each call overwrites the
     * field.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog.hide();
        }
    }

    @Deprecated
    protected AlertDialog createConfirmDialog(CharSequence title, CharSequence message, DialogUtil.DialogCallback callback) {
        return DialogUtil.createConfirmDialog(getActivity(), title, message, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            // cancel, unlike dismiss, also runs any OnCancelListener passed to showProgressDialog.
            this.progressDialog.cancel();
        }
    }
}
