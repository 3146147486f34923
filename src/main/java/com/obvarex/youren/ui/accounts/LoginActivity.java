/*
 * Hosts the login flow and acts as the listener for LoginFragment and RegistFragment. On creation
 * it goes straight to MainActivity when the Easemob helper reports an existing login. Otherwise it
 * places LoginFragment in the content area, and later fragments are pushed on top through the back
 * stack. LoginFragment calls loginChatServer once the app server accepts the user,
 * EasemobLoginCallback finishes the flow, and Umeng SSO results return through onActivityResult.
 */
package com.obvarex.youren.ui.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;

import com.easemob.DemoHXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.obvarex.youren.ui.MainActivity;

public class LoginActivity extends AppCompatActivity implements
        LoginFragment.LoginListener, RegistFragment.OnRegisteredListener {

    public static final String TAG = "LoginActivity";
    public static final int REQUEST_CODE = 1;

    private boolean loginPending;
    private boolean autoLogin = false;
    /**
     * Created in the constructor, so it exists before any fragment's onCreate reads it through
     * getUmengService.
     */
    private UMSocialService umengService;
    private EditText usernameEt;
    private EditText passwordEt;

    public UMSocialService getUmengService() {
        return umengService;
    }

    public LoginActivity() {
        // sina, tencent sdk service
        umengService = UMServiceFactory.getUMSocialService(
                "com.umeng.login");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate");

        // Auto-Login if possible
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            Log.w(TAG, "即将进入MainActivity");
            autoLogin = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // When restoring from saved state, the fragment manager re-creates the fragments
            // itself, so adding another LoginFragment here would stack a duplicate.
            if (savedInstanceState == null) {
                showLoginFragment();
            }
        } // Not autologin

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");
        if (autoLogin) {
            Log.w(TAG, "autoLogin==true");
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Back first unwinds fragments pushed by LoginFragment, such as registration or password
        // recovery. It only closes the activity when no entries remain.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            // 整个Activity退出
            super.onBackPressed();
        }
    }

    @Override
    public void onRegistered() {
        // Returns from the registration fragment to the fragment below it on the back stack.
        getSupportFragmentManager().popBackStack();
        Log.w(TAG, "onReigstSucess--popBackStackImmediate()");
    }


    private void showLoginFragment() {
        Fragment frag = LoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, frag)
                .commit();
    }

    /**
     * 授权完毕必须处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler that the Umeng config holds for this request code receives the result.
        // Request codes with no handler are ignored.
        UMSsoHandler ssoHandler = umengService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void loginChatServer(String username, String password) {
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(username, password, new EasemobLoginCallback(this, username, password));
    }

}
