/*
 * Hosts the share panel: onCreate places a ShareDialogFragment built from the intent's extras into
 * container_share, and the activity owns the UMSocialService that the fragment fetches through
 * getSocialService. onActivityResult forwards the results of sign-on flows to the SSO handler
 * registered for the request code.
 */
package com.obvarex.youren.ui.share;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseActivity;

/**
 * 弹出分享面板
 */
public class ShareActivity extends BaseActivity {

    /**
     * One service per activity instance, under the descriptor com.umeng.share; the fragment
     * reaches it by casting its host to ShareActivity.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_share);

        ShareDialogFragment shareFragment = ShareDialogFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_share,shareFragment,null).commit();
    }

    public UMSocialService getSocialService(){
        return socialService;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A request code with no registered handler gives null and is passed over.
        UMSsoHandler ssoHandler = getSocialService().getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
