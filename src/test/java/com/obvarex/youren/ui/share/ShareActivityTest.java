package com.obvarex.youren.ui.share;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.netapi.SocialPortfolioManageApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.works.WorkActivity;
import com.obvarex.youren.ui.works.WorksDetailFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share a work (W9's share menu, issue 11): each network's content built from the work, the result told. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareAWorkFromItsDetailMenuToEachNetwork() throws Exception {
        String phone = AppTestSupport.newMember("secret1");
        AppTestSupport.login(phone, "secret1");
        String id = publish("晨光里的茶馆");

        WorkActivity work = AppTestSupport.launch(WorkActivity.class,
                new Intent().putExtra(WorksDetailFragment.ARG_WORKS_ID, id));
        WorksDetailFragment detail = (WorksDetailFragment) work.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        AppTestSupport.waitFor("work detail", () -> detail.getWorksDetail() != null);
        ((Toolbar) detail.getView().findViewById(R.id.my_toolbar_actionbar)).getMenu()
                .performIdentifierAction(R.id.menu_share, 0);
        Intent open = AppTestSupport.started(work, ShareActivity.class);
        ShareActivity share = AppTestSupport.launch(ShareActivity.class, open);

        String link = AppTestSupport.baseUrl() + "page/portfolio/" + id;
        check(share, R.id.share_to_weixin, SHARE_MEDIA.WEIXIN, WeiXinShareContent.class, "晨光里的茶馆", link);
        check(share, R.id.share_to_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE, CircleShareContent.class, "晨光里的茶馆", link);
        check(share, R.id.share_to_sina, SHARE_MEDIA.SINA, SinaShareContent.class, "晨光里的茶馆," + link, link);
        check(share, R.id.share_to_qq, SHARE_MEDIA.QQ, QQShareContent.class, "晨光里的茶馆", link);

        share.findViewById(R.id.btn_cancel_social_share).performClick();
        assertTrue(share.isFinishing());
    }

    private static void check(ShareActivity share, int button, SHARE_MEDIA platform,
            Class<? extends BaseShareContent> type, String text, String link) {
        ShadowToast.reset();
        share.findViewById(button).performClick();
        BaseShareContent content = UMSocialService.getLastSharedContent();
        assertEquals(platform, UMSocialService.getLastSharedPlatform());
        assertEquals(type, content.getClass());
        assertEquals("分享作品", content.getTitle());
        assertEquals(text, content.getShareContent());
        assertEquals(link, content.getTargetUrl());
        assertTrue(content.getShareImage().getUrl(),
                content.getShareImage().getUrl().startsWith(AppTestSupport.baseUrl() + "files/"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A work with one image, published with the app's own upload API in the logged-in session; its id. */
    private static String publish(String name) throws Exception {
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("name", name);
        fields.put("categoryIds", "1");
        fields.put("license", "1");
        fields.put("description", "");
        fields.put("tags", "");
        final String[] body = new String[1];
        new SocialPortfolioManageApi().uploadPortfolio(new ArrayList<String>(), cover.getPath(), fields,
                new ApiCallback() {
                    @Override
                    public void onOK(ResponseInfo<String> responseInfo) {
                        body[0] = responseInfo.result;
                    }
                });
        AppTestSupport.waitFor("work published", () -> body[0] != null);
        return body[0].replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
    }
}
