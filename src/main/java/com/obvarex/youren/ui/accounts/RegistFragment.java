/*
 * Runs the sign-up screen. The code button checks the phone, starts a 60-second countdown and asks
 * the server for an SMS code, while the register button checks the agreement box, the fields and
 * the code before sending the registration with a RegisterCallback. The countdown is a chain of
 * delayed messages on RegisterHandler, which holds the fragment weakly and updates the button. The
 * counter is a static field shared by all instances and reset in initViews. The hosting activity
 * must implement OnRegisteredListener, which RegisterCallback notifies after success.
 */
package com.obvarex.youren.ui.accounts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvarex.youren.R;
import com.obvarex.youren.netapi.RegisterApi;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.StringUtils;
import com.obvarex.youren.util.ToastUtil;

import java.lang.ref.WeakReference;

public class RegistFragment extends LayoutFragment{

    public static RegistFragment newInstance(){
        RegistFragment regist = new RegistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "注册");
        regist.setArguments(bundle);
        return regist;
    }

    private static final String TAG = "RegistFragment";
    /**
     * One letter, then 5 to 17 word characters, so 6 to 18 in all; nothing in this class uses it.
     */
    public static final String USERNAME_PATTERN = "^[a-zA-Z]\\w{5,17}$";

    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * 获取验证码,重新发送 的handler
     */

    private static final int MSG_RESEND = 1;

    /**
     * 获取验证码,开始计时的handler
     */
    private static final int MSG_COUNTDOWN = 2;


    /**
     * Static, so every instance and the handler share one counter, which MSG_RESEND and initViews
     * put back to 60.
     */
    private static int countdown = COUNTDOWN_SECONDS;

    @ViewInject(R.id.account_register_get_code_btn)
    private Button getCodeButton;

    @ViewInject(R.id.account_register_code_et)
    private EditText codeEditText;

    private CheckBox protocolCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_regist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.initViews(inflater, rootView, savedInstanceState);
        // Resets a counter that an earlier screen may have left mid-count, since a message that
        // finds the fragment gone stops the chain without resetting it.
        countdown = COUNTDOWN_SECONDS;
        protocolCheckBox = (CheckBox)findViewById(R.id.checkBoxOfUserProtocol);
        setToolbarTitle("注册");
    }

    @OnClick({R.id.btnRegister, R.id.ivGotoLogin,R.id.account_regist_xieyi,R.id.account_register_get_code_btn})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.account_register_get_code_btn:{
                String phone = getTextById(R.id.et_regist_username);
                // The username field holds the phone number, which must be non-empty and pass
                // StringUtils.isPhoneNumber.
                if (TextUtils.isEmpty(phone)||!StringUtils.isPhoneNumber(phone)) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.please_putin_phone), Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    // The countdown starts at once and runs its full length whatever the SMS
                    // request returns.
                    handler.sendEmptyMessage(MSG_COUNTDOWN);
                    newProgressDiaFrag("提示", "正在获取验证码...").show(getChildFragmentManager(), "");
                    RegisterApi.getInstance().sendActivationSms(phone, new RegisterCodeCallback(this, this));
                }
                break;
            }
            case R.id.account_regist_xieyi :{
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Replaces the whole activity content and adds to the back stack, so Back returns
                // to this form.
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, UserProtocolFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
            }

            case R.id.ivGotoLogin:
                // Goes back rather than opening a login screen, so whatever screen lies below is
                // shown.
                getActivity().onBackPressed();
                break;

            case R.id.btnRegister:
                attemptRegister();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the agreement box, then each field in order, and toasts only the first problem. It
     * returns true only when the request was sent, though the click handler ignores the result.
     */
    private boolean attemptRegister(){
        boolean submitted = false;
        if (!protocolCheckBox.isChecked()) {
            ToastUtil.showToast(mActivity, "注册之前请先勾选用户协议");
        }
        else{
            String username = getTextById(R.id.et_regist_username);
            String password = getTextById(R.id.et_regist_pwd);
            Log.w(TAG, "onRegist");
            String confirmPassword = getTextById(R.id.et_regist_confirm_pwd);
            String code = codeEditText.getText().toString();

            if (TextUtils.isEmpty(username)) {
                ToastUtil.showFragmentToastRes(this, R.string.regist_phone_empty);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showFragmentToastRes(this, R.string.regist_pwd_empty);
            } else if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtil.showFragmentToastRes(this, R.string.regist_confirm_pwd_empty);
            } else if (!confirmPassword.equals(password)) {
                //两次输入密码不相同
                ToastUtil.showFragmentToastRes(this, R.string.pw_and_rp_not_same);
            } else if(TextUtils.isEmpty(code)){
                ToastUtil.showFragmentToastRes(this, R.string.please_hand_in_code);
            }
            else {
                UserApi userApi = new UserApi();
                RegisterCallback callback = new RegisterCallback(this, username, password);
                newProgressDiaFrag("提示", "正在注册").show(getChildFragmentManager(), "");
                // RegisterCallback handles both outcomes and closes the progress dialog shown just
                // above.
                userApi.register(username, password, code, callback);
                submitted = true;
            }
        }
        return submitted;
    }

    /**
     * Set while attached and cleared on detach, so RegisterCallback checks it for null before use.
     */
    OnRegisteredListener listener;
    RegisterHandler handler = new RegisterHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement
        // OnRegisteredListener.
        listener = (OnRegisteredListener)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnRegisteredListener{
        void onRegistered();
    }

    /**
     * Static with only a weak reference, so pending delayed messages do not keep a closed fragment
     * alive.
     */
    static class RegisterHandler extends Handler{

        /**
         * 持有Fragment的弱引用
         */
        WeakReference<RegistFragment> fragmentRef;

        RegisterHandler(RegistFragment fragment){
            fragmentRef = new WeakReference<RegistFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RegistFragment fragment = fragmentRef.get();
            // A message that arrives once the fragment is gone or detached is dropped, which ends
            // the chain.
            if (fragment != null && fragment.isAdded()) {
                switch (msg.what) {
                    case MSG_RESEND:
                        countdown = COUNTDOWN_SECONDS;
                        fragment.getCodeButton.setClickable(true);//获取验证码的按钮恢复可点击
                        fragment.getCodeButton.setText(R.string.resend);
                        break;
                    case MSG_COUNTDOWN:
                        // Trace: from 60 the first tick shows 59, then one tick per second down to
                        // 1. The next tick makes 0 and sends MSG_RESEND a second later, which
                        // makes the button clickable again, so the whole wait is about a minute.
                        countdown--;
                        if (countdown > 0) {
                            fragment.getCodeButton.setClickable(false);//获取验证码的按钮不可点击
                            fragment.getCodeButton.setText(fragment.getString(R.string.send_code_counting_text, countdown));//按钮显示倒计时
                            sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                        } else {
                            sendEmptyMessageDelayed(MSG_RESEND, 1000);
                        }
                        break;
                }
            }
        }
    }
}
