/*
 * After a successful follow request, shows a success toast, marks the contact as followed and
 * selects its button. It then hands the contact to the adapter's focusContact and redraws the
 * list. All of this goes through the fields of the click listener it was built with.
 */
package com.obvarex.youren.ui.contacts;

import android.widget.Toast;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.contacts.AppContact;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class FollowSuccessCallback extends ProgressApiCallback {
    final FocusClickListener listener;

    FollowSuccessCallback(FocusClickListener listener){
        this.listener=listener;
    }
    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Toast.makeText(listener.adapter.getContext(),"关注成功.",Toast.LENGTH_SHORT).show();
        ((AppContact)listener.contact).setMyFocus(true);
        listener.holder.focusButton.setSelected(true);
        listener.adapter.focusContact((AppContact)(listener.contact));
        listener.adapter.notifyDataSetChanged();
    }
}
