/*
 * Finishes a successful follow. It raises the changed flags, moves the user to the next follow
 * type and sets the button to match. Then it marks the user followed in the table and restarts the
 * list's loader.
 */
package com.obvarex.youren.ui.contacts;

import android.widget.Button;

import com.easemob.db.UserDao;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

    class FollowUserCallback extends ProgressApiCallback {
        final ContactListFragment fragment;
        final User user;
        final Button button;

        FollowUserCallback(ContactListFragment fragment, User user, Button button){
            this.fragment=fragment;
            this.user=user;
            this.button=button;
        }

        @Override
        public void onOK(ResponseInfo<String> responseInfo) {
            super.onOK(responseInfo);
            // 关注成功后更新按钮状态和数据库,然后重启loader刷新
            AppConfig.followChanged=true;
            AppConfig.contactsChanged=true;
            // A fan being followed becomes mutual (1 to 3) and also flags the fans list; any other
            // type becomes a plain follow, 2. The button states match those set by showFollowType.
            if (user.getFollow_type() == ContactListFragment.TYPE_FANS) {
                AppConfig.fansChanged=true;
                user.setFollow_type(ContactListFragment.TYPE_MUTUAL);
                button.setHovered(true);
                button.setSelected(false);
                button.setText("互关注");
            } else {
                user.setFollow_type(ContactListFragment.TYPE_FOLLOW);
                button.setSelected(true);
                button.setHovered(false);
                button.setText("已关注");
            }

            new UserDao(fragment.getActivity()).updateFocusStatusWhenUserInDB(
                    user.getId(),true);
            // Restarting rereads the table, so the list shows the user's new type.
            fragment.getLoaderManager().restartLoader(fragment.getContactType(), null,
                    fragment);
        }
    }
