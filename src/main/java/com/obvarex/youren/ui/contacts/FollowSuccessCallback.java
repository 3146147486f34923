package com.obvarex.youren.ui.contacts;

import android.widget.Toast;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.contacts.AppContact;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

/**
 * After a follow succeeds, shows a toast, sets the focus flag, selects the button and passes the
 * contact to the adapter.
 */
class FollowSuccessCallback extends ProgressApiCallback {
    final FocusClickListener holder;

    FollowSuccessCallback(FocusClickListener holder){
        this.holder=holder;
    }
    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Toast.makeText(holder.adapter.getContext(),"关注成功.",Toast.LENGTH_SHORT).show();
        ((AppContact)holder.contact).setMyFocus(true);
        holder.holder.focusButton.setSelected(true);
        holder.adapter.focusContact((AppContact)(holder.contact));
        holder.adapter.notifyDataSetChanged();
    }
}
