/*
 * After a successful unfollow, clears the user's follow flag in the contact table and flags
 * contacts as changed. It then marks the contact unfollowed, deselects its button and redraws the
 * list, all through the click listener's fields.
 */
package com.obvarex.youren.ui.contacts;

import com.easemob.db.UserDao;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.contacts.AppContact;
import com.obvarex.youren.netapi.callback.ApiCallback;

class UnfollowSuccessCallback extends ApiCallback{
    final FocusClickListener listener;

    UnfollowSuccessCallback(FocusClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        new UserDao(listener.adapter.getContext()).updateFocusStatusWhenUserInDB(listener.userId,false);
        AppConfig.contactsChanged=true;
        ((AppContact)listener.contact).setMyFocus(false);
        listener.holder.focusButton.setSelected(false);
        listener.adapter.notifyDataSetChanged();
    }
}
