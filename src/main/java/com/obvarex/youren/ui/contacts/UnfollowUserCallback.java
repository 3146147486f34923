/*
 * Finishes a successful unfollow. It raises the changed flags, resets the button when one is given
 * and lowers the user's follow type. Then it clears the follow flag in the table and restarts the
 * list's loader.
 */
package com.obvarex.youren.ui.contacts;

import android.widget.Button;

import com.easemob.db.UserDao;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

    class UnfollowUserCallback extends ProgressApiCallback {
        final ContactListFragment fragment;
        final Button button;
        final User user;

        UnfollowUserCallback(ContactListFragment fragment, Button button, User user) {
            this.fragment = fragment;
            this.button = button;
            this.user = user;
        }

        @Override
        public void onOK(ResponseInfo<String> responseInfo) {
            super.onOK(responseInfo);
            AppConfig.followChanged=true;
            AppConfig.contactsChanged=true;
            // No button after a recreation: the loader restart below rebinds the row.
            if (button != null) {
                button.setText("加关注");
                button.setSelected(false);
                button.setHovered(false);
            }
           // unfocus联系人

            if (user.getFollow_type() == ContactListFragment.TYPE_MUTUAL) {
                user.setFollow_type(ContactListFragment.TYPE_FANS);
                AppConfig.fansChanged=true;
            } else {//原来是关注的
                user.setFollow_type(-1);
            }
            UserDao dao = new UserDao(fragment.getActivity());
            dao.updateFocusStatusWhenUserInDB(user.getId(), false);
            fragment.getLoaderManager().restartLoader(fragment.getContactType(), null,fragment);
        }
    }
