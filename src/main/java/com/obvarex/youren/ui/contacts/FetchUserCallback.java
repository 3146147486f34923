/*
 * Parses one user from a successful reply, marks it as followed (type 2) and saves it to the
 * contact table; the adapter only supplies the context for the DAO.
 */
package com.obvarex.youren.ui.contacts;

import com.easemob.db.UserDao;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.JsonUtils;

class FetchUserCallback extends ProgressApiCallback {
    final ContactsFragment.ContactAdapter owner;

    FetchUserCallback(ContactsFragment.ContactAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        User user = JsonUtils.fromJson(responseInfo.result,
                new UserTypeToken(this).getType());
        user.setFollow_type(ContactListFragment.TYPE_FOLLOW);
        UserDao dao = new UserDao(owner.getContext());
        dao.saveContact(user);
    }


}
