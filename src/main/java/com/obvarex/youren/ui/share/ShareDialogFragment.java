/*
 * Share panel for the item described by its arguments: newInstance stores the launching extras as
 * arguments, onCreate takes them along with the UMSocialService of the host ShareActivity, and
 * onCreateView binds five buttons to onClick. Each share click registers the platform handlers,
 * builds that platform's content from title, content, thumbnail and contentUri, sets it on the
 * service and posts it, and SharePostListener reports the result. The host must be ShareActivity,
 * since onCreate casts to it.
 */
package com.obvarex.youren.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.StringUtils;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    static final String TAG = ShareDialogFragment.class.getSimpleName();
    UMSocialService socialService;
    /**
     * The extras passed to newInstance; null when the launching intent carried none.
     */
    Bundle arguments;

    public static ShareDialogFragment newInstance(Bundle byExtras) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(byExtras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for STYLE_NORMAL.
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        arguments = this.getArguments();
        // 获取UMSocialService，该对象用于管理整个库
        socialService = ((ShareActivity) getActivity()).getSocialService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragContent = null;
        // No container means no view, as when the fragment is shown as a dialog; the content
        // appears only when the fragment is added to a layout container, as ShareActivity does.
        if (container == null) {
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragContent = inflater.inflate(R.layout.social_share_fragment, container, false);
        bindShareButtons(fragContent);
        return fragContent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    //绑定事件
    private void bindShareButtons(View fragContent) {
        fragContent.findViewById(R.id.share_to_weixin).setOnClickListener(this);
        fragContent.findViewById(R.id.share_to_wxcircle).setOnClickListener(this);
        fragContent.findViewById(R.id.share_to_sina).setOnClickListener(this);
        fragContent.findViewById(R.id.share_to_qq).setOnClickListener(this);
        fragContent.findViewById(R.id.btn_cancel_social_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handlers are registered again on every click, before any content is built or posted.
        initPlatforms();

        arguments.getBoolean("type");
        // Missing argument keys give null strings here; a missing content falls back to the title.
        String title = arguments.getString("title");
        String content = arguments.getString("content", title);
        String thumbnail = StringUtils.toFullUrl(arguments.getString("thumbnail"));
        String contentUri = StringUtils.toFullUrl(arguments.getString("contentUri"));

        Log.i(TAG, "title--" + title + ",content--" + content + ",thumbnail" + thumbnail + ",tagetUrl" + contentUri);

        switch (v.getId()) {
            // WEIXIN and WEIXIN_CIRCLE fill the same four fields and differ only in content class
            // and target platform.
            case R.id.share_to_weixin:
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(content);
                weixinContent.setTitle(title);
                weixinContent.setShareImage(new UMImage(getActivity(), thumbnail));// 设置缩略图
                weixinContent.setTargetUrl(contentUri);
                socialService.setShareMedia(weixinContent);

                performShare(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.share_to_wxcircle:
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(content);
                circleMedia.setTitle(title);
                circleMedia.setShareImage(new UMImage(getActivity(), thumbnail));
                circleMedia.setTargetUrl(contentUri);
                socialService.setShareMedia(circleMedia);

                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_to_sina:
                SinaShareContent sinaContent = new SinaShareContent();
                sinaContent.setTitle(title);
                // Sina's text carries the link itself: content, a comma, then contentUri, for
                // example Talk,<contentUri>.
                sinaContent.setShareContent(content + "," + contentUri);
                sinaContent.setTargetUrl(contentUri);
                sinaContent.setShareImage(new UMImage(getActivity(), thumbnail));
                socialService.setShareMedia(sinaContent);
                performShare(SHARE_MEDIA.SINA);
                break;
            case R.id.share_to_qq:
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(content);
                qqShareContent.setTargetUrl(contentUri);
                qqShareContent.setTitle(title);
                qqShareContent.setShareImage(new UMImage(getActivity(), thumbnail));

                socialService.setShareMedia(qqShareContent);
                performShare(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_cancel_social_share:
                // ShareActivity added this fragment without a back stack entry, so the back press
                // falls to the default and finishes the activity.
                getActivity().onBackPressed();
                break;
        }

    }



    /**
     * postShare sends whatever media setShareMedia stored last, so onClick must set the content
     * before calling this.
     */
    private void performShare(SHARE_MEDIA platform) {
        socialService.postShare(getActivity(), platform,
                new SharePostListener(this));
    }


    // 分享之前，需在此方法中添加相应平台的处理器
    private void initPlatforms() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // Each handler takes effect only once it is added to the SDK; the second UMWXHandler is of
        // the same kind, set to circle mode for WEIXIN_CIRCLE.
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Registers QQ; the next line sets a Sina SSO handler on the service config, which
        // ShareActivity.onActivityResult later looks up by request code.
        qqSsoHandler.addToSocialSDK();
        // 设置SSO处理器
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
    }


    private void readFlowerCount(LayoutFragment fragment, JsonObject json) {
        int flower = 0;
        // A missing flower key leaves 0; getAsInt throws if the value is not a number.
        if (json.get("flower") != null) {
            flower = json.get("flower").getAsInt();
        }
    }

    public void authorize(Context context, SHARE_MEDIA platform) {
        // Runs OAuth only when OauthHelper reports the platform as unauthenticated;
        // ShareAuthListener toasts each step.
        if (!OauthHelper.isAuthenticated(context, platform)) {
            socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new ShareAuthListener(this,context));
        }
    }
}
