/*
 * Receives the result of the chat-server login started by LoginActivity.loginChatServer. On
 * success it stores the credentials through App, loads local groups and conversations, then opens
 * MainActivity and finishes the login screen. If loading fails, or the login reports an error, it
 * posts a LoginFailureTask to the UI thread, and that task reads the activity back from this
 * callback.
 */
package com.obvarex.youren.ui.accounts;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.obvarex.youren.App;
import com.obvarex.youren.ui.MainActivity;

class EasemobLoginCallback implements EMCallBack {

    final LoginActivity activity;
    final String username;
    final String password;

    EasemobLoginCallback(LoginActivity loginActivity, String username, String password) {
        activity = loginActivity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // 登陆成功，保存用户名密码
        App.getInstance().saveUsername(username);
        App.getInstance().savePassword(password);

        // Loading must succeed before MainActivity opens. On failure the method returns early, so
        // MainActivity is never started and the user stays on the login screen with the failure
        // toast.
        try {
            // ** 第一次登录或者之前logout后，加载所有本地群和会话
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LoginActivity.TAG, "登陆环信成功，但是加载conversation失败");
            activity.runOnUiThread(new LoginFailureTask(this));
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.i(LoginActivity.TAG, "登陆环信的status" + status);
    }

    @Override
    public void onError(int code, String message) {
        Log.e(LoginActivity.TAG, "登陆聊天服务器失败原因" + message);
        // The failure task touches views and shows a toast, so it is posted with runOnUiThread
        // rather than run directly inside this callback.
        activity.runOnUiThread(new LoginFailureTask(this));
    }

}
