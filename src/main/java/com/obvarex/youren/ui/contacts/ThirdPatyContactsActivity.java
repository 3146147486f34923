/*
 * Starts on ThirdPartyContactsFragment and acts on its source buttons through
 * OnSourceClickListener. The phone button swaps in ContactsFragment, asking for READ_CONTACTS
 * first when it is not yet granted. The WeChat and QQ buttons register the matching Umeng handler
 * and then share an invite link through the one socialService. The phone list goes on the back
 * stack, so Back returns to the source list.
 */
package com.obvarex.youren.ui.contacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 添加联系人：手机联系人（与会员匹配、关注、短信邀请），微信 / QQ 分享邀请
 */
public class ThirdPatyContactsActivity extends BaseActivity implements ThirdPartyContactsFragment.OnSourceClickListener {
    /**
     * Lets onRequestPermissionsResult recognise the answer to this activity's contacts request.
     */
    private static final int REQUEST_READ_CONTACTS = 1;
    /**
     * The link placed in every invite share.
     */
    private static final String INVITE_URL = "http://app.example/api/download";

    /**
     * A single service is used for all shares; setShareMedia replaces its content before each
     * post.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the current
        // fragment and back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ThirdPartyContactsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onSourceClick(int sourceId) {
        switch (sourceId) {
            case R.id.btn_mobile_contacts:
                // 读通讯录要先有权限；没给权限时手机联系人页会提示联系人为空
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    showPhoneContacts();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
                }
                break;
            case R.id.btn_weixin_contacts:
                // The handler is registered again on every tap, right before the share.
                new com.umeng.socialize.weixin.controller.UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").addToSocialSDK();
                shareInvite(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_qq_contacts:
                new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
                shareInvite(new QQShareContent(), SHARE_MEDIA.QQ);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults are not read, so a denial still opens the phone list, which then shows no
        // contacts.
        if (requestCode == REQUEST_READ_CONTACTS) {
            showPhoneContacts();
        }
    }

    private void showPhoneContacts() {
        // replace together with addToBackStack lets Back return to the source list.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ContactsFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * 分享邀请链接，结果由 ShareListener 提示
     */
    private void shareInvite(BaseShareContent content, SHARE_MEDIA platform) {
        // The title is built from the app_name resource.
        content.setTitle("邀请你使用" + getString(R.string.app_name));
        content.setShareContent("发现了一个有创意的APP，一起来看看吧～");
        content.setTargetUrl(INVITE_URL);
        socialService.setShareMedia(content);
        // ShareListener receives the outcome of the share.
        socialService.postShare(this, platform, new ShareListener(this));
    }
}
