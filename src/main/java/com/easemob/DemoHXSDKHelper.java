/*
 * Tracks which screens are currently shown, and reacts to a lost chat connection by opening
 * MainActivity with a boolean extra that names the cause, either "conflict" or "account_removed".
 * Screens call pushActivity when they resume and popActivity when they stop. HXNotifier reads the
 * list through hasForegroundActivies and posts no alert while it is non-empty.
 */
package com.easemob;

import android.app.Activity;
import android.content.Intent;

import com.easemob.applib.controller.HXSDKHelper;
import com.obvarex.youren.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用自己的聊天帮助类：记录前台界面；账号冲突或被移除时打开主界面，由主界面弹框并回到登录页
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    /**
     * The most recently pushed screen sits at index 0. The contains check keeps each instance in
     * the list at most once, so a single popActivity removes it.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }

    @Override
    protected void onConnectionConflict() {
        showMainWith("conflict");
    }

    @Override
    protected void onCurrentAccountRemoved() {
        showMainWith("account_removed");
    }

    private void showMainWith(String flag) {
        Intent intent = new Intent(appContext, MainActivity.class);
        // appContext is the application context, not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(flag, true);
        appContext.startActivity(intent);
    }
}
