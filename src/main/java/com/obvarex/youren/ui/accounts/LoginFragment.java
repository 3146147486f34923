/*
 * Login screen that prefills the last saved username and password. It offers password, Sina Weibo
 * and QQ login, plus links to registration and password recovery. Password login checks the
 * network, shows a progress dialog and calls UserApi.loginWithPassword with LoginResponseCallback.
 * onMainServerLoggedIn then takes the chat credentials from the stored user and hands them to the
 * LoginListener, which is the hosting activity set in onAttach. Social login starts OAuth on the
 * Umeng service shared by LoginActivity, with SinaAuthListener or QqAuthListener.
 */
package com.obvarex.youren.ui.accounts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.HanziToPinyin;
import com.easemob.utils.CommonUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.util.UserHelper;

public class LoginFragment extends LayoutFragment {

    public interface LoginListener {

        void loginChatServer(String username, String password);

    }

    /**
     * Set in onAttach only when the activity implements LoginListener, and cleared in onDetach, so
     * it is null outside attachment.
     */
    public LoginListener listener;
    static final String TAG = LoginFragment.class.getSimpleName();
    // 登陆新浪微博
    static final int REQUEST_CODE_SINA = 119;
    // 登陆qq
    static final int REQUEST_CODE_QQ = 120;
    /**
     * Taken from LoginActivity in onCreate. The cast there means this fragment must be hosted by
     * LoginActivity.
     */
    UMSocialService umengService;
    @ViewInject(R.id.login_username_et)
    EditText usernameEt;
    @ViewInject(R.id.login_pw_et)
    EditText passwordEt;
    /**
     * Refreshed from the input fields on each click; doLogin reads these fields rather than the
     * views.
     */
    String username;
    String password;
    private boolean pending;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("title", "登陆");
        fragment.setArguments(args);
        return fragment;
    }

    // Required empty public constructor
    public LoginFragment() {
    }

    @Override
    protected void initToolBar(View v) {
        toolbar = (Toolbar) v.findViewById(R.id.my_toolbar_actionbar);
        if (null != toolbar) {
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        LoginActivity activity = (LoginActivity) getActivity();
        umengService = activity.getUmengService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.initViews(inflater, view, savedInstanceState);
        Log.w(TAG, "onSetupView");
        setToolbarTitle("登陆");
        initLastUser();
    }

    private void initLastUser() {
        Log.w(TAG, "initLastUser");
        username = PrefsUtil.getInstance().getString("username", "");
        password = PrefsUtil.getInstance().getString("password", "");
        usernameEt.setText(username);
        passwordEt.setText(password);
        // The watcher is added after both fields are filled. If it were added first, setting the
        // prefilled username would clear the prefilled password.
        usernameEt.addTextChangedListener(new UsernameWatcher(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @OnClick({R.id.login_login_btn, R.id.login_regist_btn,
            R.id.login_forget_btn, R.id.LoginByQQ, R.id.LoginByWX,
            R.id.LoginBySina})
    public void onClick(View v) {
        // The username is read for every button, not only the login button.
        username = getTextById(R.id.login_username_et);
        switch (v.getId()) {
            case R.id.login_login_btn:
                password = getTextById(R.id.login_pw_et);
                // The non-short-circuit | evaluates both sides, so password.trim() runs even when
                // the username is empty. The username is not trimmed, so a username made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(username) | TextUtils.isEmpty(password.trim())) {
                    ToastUtil.showFragmentToastRes(this, R.string.login_input_illegal);
                } else {
                    doLogin();
                }
                break;
            case R.id.login_regist_btn:
                //hide keyboard first !
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                //显示 RegistFragment
                Fragment frag = RegistFragment.newInstance();
                // Registration replaces the login fragment in the content area and goes on the
                // back stack, so onBackPressed or onRegistered in LoginActivity can pop back to
                // it. commitAllowingStateLoss lets the transaction run even after state was saved,
                // in which case it is not restored.
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, frag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.login_forget_btn:
                //hide keyboard first !
                InputMethodManager fimm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                fimm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                final FragmentManager fg = getFragmentManager();
                // getFragmentManager can return null while the fragment is detached; in that case
                // no transaction is made.
                if (null != fg) {
                    FragmentTransaction transaction = fg.beginTransaction();
                    transaction.replace(android.R.id.content, ForgetPwdFragment.newInstance());
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.LoginBySina:
                loginWithSina();
                break;
            case R.id.LoginByQQ:
                loginWithQq();
                break;
        }
    }

    //授权的事件监听
    private void loginWithSina() {
        //设置新浪SSO handler
        umengService.getConfig().setSsoHandler(new SinaSsoHandler());
        // isOauthed is only logged; doOauthVerify is called either way.
        boolean isOauthed = OauthHelper.isAuthenticated(mActivity, SHARE_MEDIA.SINA);
        Log.i(TAG, "isOauthed=" + isOauthed);
        umengService.doOauthVerify(getActivity(), SHARE_MEDIA.SINA,
                new SinaAuthListener(this));
    }

    private void loginWithQq() {
        boolean isOauthed;
        ///设置腾讯SSO handler
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                getActivity(), appId, appKey);
        // Registers the QQ handler with the SDK before the OAuth call that relies on it.
        qqSsoHandler.addToSocialSDK();
        isOauthed = OauthHelper.isAuthenticated(mActivity, SHARE_MEDIA.QQ);
        Log.i(TAG, "isOauthed=" + isOauthed);
        umengService.doOauthVerify(mActivity, SHARE_MEDIA.QQ, new QqAuthListener(this));
    }

    /**
     * 登陆Demo服务器
     */
    private void doLogin() {

        Log.i(TAG, "on click login");
        // Without a connection the method returns before the progress dialog is shown, so nothing
        // needs dismissing.
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        UserApi api = new UserApi();
        LoginResponseCallback callback = new LoginResponseCallback(this, this);
        showProgressDialog("提示", "正在登陆");
        api.loginWithPassword(username, password, callback);

    }

    /**
     * Derives a one-letter index header from the nickname, or from the username when the nickname
     * is empty. "new_friends_uid" gets an empty header and a leading digit gets "#". Otherwise the
     * first character's pinyin initial is upper-cased, and any result outside a to z becomes "#".
     * For example, nickname "张三" gives "Z" and "9abc" gives "#".
     */
    protected void assignHeader(String username, User user) {
        // 没有昵称时用用户名取首字母
        String headerName = username;
        if (!TextUtils.isEmpty(user.getNickname())) {
            headerName = user.getNickname();
        }
        if (username.equals("new_friends_uid")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    //环信登录
    public void onMainServerLoggedIn() {
        //主服务器登陆成功后
        Log.i(TAG, "onLoginMainServerSuccess");

        // 登陆自己的服务器成功，直接得到从自己服务器拿的的id
        User curUser = UserHelper.getUser();
        String easemobId = curUser.getId();
        String easemobPass = curUser.getEasemob_password();
        // Both values are required. When either is empty, only a warning is logged and the
        // progress bar is not shown.
        if ((!TextUtils.isEmpty(easemobId) && !TextUtils.isEmpty(easemobPass))) {
            if (commonProgressBar != null) {
                commonProgressBar.setVisibility(View.VISIBLE);
            }
            // Hands the credentials to the hosting activity, which starts the chat login with
            // EasemobLoginCallback.
            if (listener != null) {
                listener.loginChatServer(easemobId, easemobPass);
            }
        } else {
            Log.w(TAG, "环信用户名或密码为空");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginListener) {
            listener = (LoginListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detachment do not reach the old activity.
        listener = null;
    }

    private void noOp() {
    }

}
