/*
 * Tests the work share screen and the reward animation. A new member creates a work, opens its
 * detail and waits for it to load. The test then fires the share menu and launches ShareActivity
 * from the intent it started. check clicks each network's button and compares what the share
 * service recorded against the work's title, link and image. The reward test mounts the fragment
 * in a bare host and checks that the animation removes it.
 */
package com.obvarex.youren.ui.share;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.Member;
import com.obvarex.youren.R;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Share a work (from the work's share menu): each network's content built from the work, the result told. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareAWorkFromItsDetailMenuToEachNetwork() {
        Member me = Member.create();
        AppTestSupport.login(me.phone, "secret1");
        // work returns the new work's id, which the expected share link is built from.
        String id = me.work("晨光里的茶馆", "1");

        WorkActivity work = AppTestSupport.launch(WorkActivity.class,
                new Intent().putExtra(WorksDetailFragment.ARG_WORKS_ID, id));
        WorksDetailFragment detail = (WorksDetailFragment) work.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // The share menu is fired only after the detail has loaded, because the shared text, link
        // and image come from it.
        AppTestSupport.waitFor("work detail", () -> detail.getWorksDetail() != null);
        ((Toolbar) detail.getView().findViewById(R.id.my_toolbar_actionbar)).getMenu()
                .performIdentifierAction(R.id.menu_share, 0);
        Intent open = AppTestSupport.started(work, ShareActivity.class);
        ShareActivity share = AppTestSupport.launch(ShareActivity.class, open);

        // The expected target link is baseUrl + "page/portfolio/" + id.
        String link = AppTestSupport.baseUrl() + "page/portfolio/" + id;
        check(share, R.id.share_to_weixin, SHARE_MEDIA.WEIXIN, WeiXinShareContent.class, "晨光里的茶馆", link);
        check(share, R.id.share_to_wxcircle, SHARE_MEDIA.WEIXIN_CIRCLE, CircleShareContent.class, "晨光里的茶馆", link);
        // Sina's text is expected as the title, a comma and the link; the other networks share the
        // title alone.
        check(share, R.id.share_to_sina, SHARE_MEDIA.SINA, SinaShareContent.class, "晨光里的茶馆," + link, link);
        check(share, R.id.share_to_qq, SHARE_MEDIA.QQ, QQShareContent.class, "晨光里的茶馆", link);

        share.findViewById(R.id.btn_cancel_social_share).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void theRewardAnimationRunsAndRemovesItsPage() {
        // A plain AppCompatActivity set up through resume hosts the fragment, so the animation is
        // tested without the share flow.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardDiamondFragment reward = new RewardDiamondFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reward).commitNow();
        reward.playRewardAnimation(reward.getView());
        // After 1500 ms the animation is expected to have run and removed the fragment.
        AppTestSupport.runFor(1500);
        assertFalse(reward.isAdded());
    }

    private static void check(ShareActivity share, int button, SHARE_MEDIA platform,
            Class<? extends BaseShareContent> type, String text, String link) {
        // The toast is reset so that "分享成功" can only come from this click.
        ShadowToast.reset();
        share.findViewById(button).performClick();
        BaseShareContent content = UMSocialService.getLastSharedContent();
        assertEquals(platform, UMSocialService.getLastSharedPlatform());
        assertEquals(type, content.getClass());
        assertEquals("分享作品", content.getTitle());
        assertEquals(text, content.getShareContent());
        assertEquals(link, content.getTargetUrl());
        // The image URL is the failure message; it must point under baseUrl + "files/".
        assertTrue(content.getShareImage().getUrl(),
                content.getShareImage().getUrl().startsWith(AppTestSupport.baseUrl() + "files/"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
