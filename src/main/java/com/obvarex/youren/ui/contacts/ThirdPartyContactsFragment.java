/*
 * Shows the three source buttons and reports a tap to the host activity as the tapped button's
 * view id. The host receives taps only if it implements OnSourceClickListener. The listener is
 * taken in onAttach and dropped in onDetach, so taps while detached, or with a host that does not
 * implement the interface, are ignored.
 */
package com.obvarex.youren.ui.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseFragment;

/**
 * 该页面有三个button，选择(手机/微信/QQ)联系人
 */
public class ThirdPartyContactsFragment extends BaseFragment implements View.OnClickListener {
    private OnSourceClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof  OnSourceClickListener){
            listener=(OnSourceClickListener)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
    }



    public static ThirdPartyContactsFragment newInstance(){
        // The title argument reads 添加联系人 (add contacts).
        ThirdPartyContactsFragment fragment = new ThirdPartyContactsFragment();
        Bundle args = new Bundle();
        args.putString("title", "添加联系人");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_third_party_contacts,container,false);
        Button mobileButton=(Button)view.findViewById(R.id.btn_mobile_contacts);
        Button weixinButton=(Button)view.findViewById(R.id.btn_weixin_contacts);
        Button qqButton=(Button)view.findViewById(R.id.btn_qq_contacts);

        // All three buttons share this fragment as listener, and onClick tells them apart only by
        // view id.
        mobileButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            listener.onSourceClick(v.getId());
        }
    }

    public interface OnSourceClickListener{
        /**
         * sourceId is the id of the tapped button: btn_mobile_contacts, btn_weixin_contacts or
         * btn_qq_contacts.
         */
        public void onSourceClick(int sourceId);
    }

}
