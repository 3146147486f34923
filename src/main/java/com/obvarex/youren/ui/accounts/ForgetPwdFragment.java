/*
 * Password-recovery screen: the user enters a phone number, requests an SMS code, then submits
 * that code with a new password. Requesting a code starts a 60-second countdown on the code button
 * driven by CountdownHandler, shows a progress dialog and sends the SMS request with
 * GetCodeCallback. Submitting validates the form and calls UserApi.createSession with
 * ResetPwdCallback. The countdown value lives in the static secondsLeft, which initViews resets
 * and the handler decrements once per second.
 */
package com.obvarex.youren.ui.accounts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvarex.youren.R;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.StringUtils;
import com.obvarex.youren.util.ToastUtil;

import java.lang.ref.WeakReference;

public class ForgetPwdFragment extends LayoutFragment {
    static final String TAG = ForgetPwdFragment.class.getSimpleName();
    private static final int MSG_ENABLE_RESEND = 0x1;
    private static final int MSG_TICK = 0x2;
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Static, so it is shared by all instances. It is reset to COUNTDOWN_SECONDS in initViews and
     * again when the resend message is handled.
     */
    private static int secondsLeft;
    /**
     * Created together with the fragment and holds it only weakly, so pending delayed messages do
     * not keep the fragment reachable.
     */
    CountdownHandler handler = new CountdownHandler(this);

    @ViewInject(R.id.account_register_code_et)
    private EditText codeEt;
    @ViewInject(R.id.account_register_get_code_btn)
    private Button getCodeBtn;

    /**
     * Each MSG_TICK decrements secondsLeft. While the value is still positive, the tick disables
     * the button, shows the remaining seconds and schedules the next tick one second later.
     * Starting from 60, the first tick shows 59. The tick that brings the value to 0 schedules
     * MSG_ENABLE_RESEND one second later, which restores 60 and re-enables the button with the
     * resend text.
     */
    static class CountdownHandler extends Handler {

        WeakReference<ForgetPwdFragment> fragmentRef;

        CountdownHandler(ForgetPwdFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPwdFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment was collected or detached are dropped, so
            // views are never touched then. The countdown chain also stops at that point, because
            // no further message is sent.
            if (fragment != null && fragment.isAdded()) {
                switch (msg.what) {
                    case MSG_ENABLE_RESEND:
                        secondsLeft = COUNTDOWN_SECONDS;
                        fragment.getCodeBtn.setClickable(true);
                        fragment.getCodeBtn.setText(R.string.resend);
                        break;
                    case MSG_TICK:
                        secondsLeft--;
                        if (secondsLeft > 0) {
                            fragment.getCodeBtn.setClickable(false);
                            fragment.getCodeBtn.setText(fragment.getString(R.string.send_code_counting_text, secondsLeft));
                            sendEmptyMessageDelayed(MSG_TICK, 1000);
                        } else {
                            sendEmptyMessageDelayed(MSG_ENABLE_RESEND, 1000);
                        }
                        break;
                }
            }
        }
    }

    public static ForgetPwdFragment newInstance() {
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        Bundle args = new Bundle();
        args.putString("title", "找回密码");
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPwdFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_forget_pwd;
    }

    @Override
    protected void initViews(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        super.initViews(inflater, container, savedInstanceState);
        // The countdown restarts at 60 whenever the views are built, even if an earlier screen
        // left it mid-count.
        secondsLeft = COUNTDOWN_SECONDS;
        setToolbarTitle("找回密码");
    }

    @OnClick({R.id.account_register_get_code_btn, R.id.btnGetPwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_register_get_code_btn:
                String phone = getTextById(R.id.et_phone);
                // Only a non-empty value that StringUtils.isPhoneNumber accepts starts the
                // countdown and the SMS request. Any other value only shows a toast and leaves the
                // button unchanged.
                if (!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone)) {
                    //send request to server for sending code...
                    handler.sendEmptyMessage(MSG_TICK);
                    newProgressDiaFrag("提示", "正在获取验证码");
                    progressDiagFrag.show(getChildFragmentManager(), "");
                    // The fragment is passed twice: once as the target for toasts and dialog
                    // dismissal, and once as the LayoutFragment handed to the ProgressApiCallback
                    // constructor.
                    new UserApi().sendSms(phone, "getPwd", new GetCodeCallback(this, this));
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_putin_phone), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnGetPwd:
                submitPasswordReset();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Checks run in a fixed order and only the first failing one is reported: phone, empty
     * password, empty confirmation, mismatch, fewer than 6 characters after trimming, an inner
     * space, then an empty code. Returns true only when the request was sent. For example, "abc
     * 12" with a matching confirmation passes the length check but fails on the space.
     */
    private boolean submitPasswordReset() {
        boolean submitted = false;
        String newPhone = getTextById(R.id.et_phone);
        String newPwd = getTextById(R.id.et_regist_pwd);
        String newConfPwd = getTextById(R.id.et_regist_confirm_pwd);

        // Read from the injected codeEt field rather than through getTextById, unlike the other
        // inputs.
        String verifyCode = codeEt.getText().toString();

        if (!TextUtils.isEmpty(newPhone) && StringUtils.isPhoneNumber(newPhone)) {

            if (TextUtils.isEmpty(newPwd.trim())) {
                ToastUtil.showFragmentToastRes(this, R.string.regist_pwd_empty);
            } else if (TextUtils.isEmpty(newConfPwd.trim())) {
                ToastUtil.showFragmentToastRes(this, R.string.regist_confirm_pwd_empty);
            } else if (!newConfPwd.equals(newPwd)) {
                ToastUtil.showFragmentToastRes(this, R.string.pw_and_rp_not_same);
            } else if (newPwd.trim().length() < 6) {
                ToastUtil.showFragmentToastRes(this, R.string.pw_count_not_allow);
            } else if (newPwd.contains(" ")) {
                ToastUtil.showFragmentToastRes(this, R.string.pw_count_not_allow_space);
            } else if ("".equals(verifyCode)) {
                ToastUtil.showFragmentToast(this, getActivity().getString(R.string.please_hand_in_code));
            } else {
                UserApi api = new UserApi();
                api.createSession(newPhone, newPwd, verifyCode, new ResetPwdCallback(this, newPwd));
                submitted = true;
            }
        } else {
            ToastUtil.showFragmentToast(this, "请输入有效的手机号");
        }

        return submitted;
    }


}
