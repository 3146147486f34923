/*
 * Lets a logged-in user change their password. The view has three inputs and a button whose
 * listener calls submit, and onViewCreated reads the user id from preferences under mid. submit
 * checks the inputs in a fixed order and shows a message for the first failure only. When every
 * check passes it shows the progress bar and sends the request with the shared callback, which
 * hides the bar and reacts to the reply.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.ToastUtil;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends BaseFragment {

    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    /**
     * Created together with the fragment, so the same instance handles every submit, and it holds
     * a reference back to this fragment.
     */
    ApiCallback callback = new ChangePasswordCallback(this);
    ProgressBar progressBar;

    private String userId;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    String newPassword;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString("title", "重置密码");
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_change_pwd, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_common);
        oldPwdInput = (EditText) view.findViewById(R.id.et_old_pwd);
        newPwdInput = (EditText) view.findViewById(R.id.et_new_pwd);
        confirmPwdInput = (EditText) view.findViewById(R.id.et_confirm_pwd);
        Button button = (Button) view.findViewById(R.id.btnChangePwd);
        button.setOnClickListener(new ChangePasswordClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty string is the default when no id is stored, and in that case the empty string
        // is sent as the user id.
        userId = PrefsUtil.getInstance().getString("mid", "");
    }

    final void submit() {
        String oldPassword = oldPwdInput.getText().toString();
        newPassword = newPwdInput.getText().toString();
        String confirmPassword = confirmPwdInput.getText().toString();
        // The old password is tested as typed, while the new and confirm fields are trimmed for
        // the emptiness test, so a new password made only of spaces reports empty rather than
        // containing spaces.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showFragmentToastRes(this, R.string.old_pwd_empty);
        } else if (TextUtils.isEmpty(newPassword.trim())) {
            ToastUtil.showFragmentToastRes(this, R.string.regist_pwd_empty);
        } else if (TextUtils.isEmpty(confirmPassword.trim())) {
            ToastUtil.showFragmentToastRes(this, R.string.regist_confirm_pwd_empty);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showFragmentToastRes(this, R.string.pw_and_rp_not_same);
        } else if (newPassword.trim().length() < 6) {
            ToastUtil.showFragmentToastRes(this, R.string.pw_count_not_allow);
        } else if(newPassword.contains(" ")){
            ToastUtil.showFragmentToastRes(this, R.string.pw_count_not_allow_space);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // 提交修改
            UserApi userApi = new UserApi();
            userApi.changePassword(oldPassword, newPassword, userId, callback);
        }
    }
}
