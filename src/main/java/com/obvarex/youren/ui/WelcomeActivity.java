/*
 * onCreate decides the login state once, builds the intro pager and starts the splash animation,
 * and that animation's WelcomeAnimationListener takes over from there. PagerHandler and
 * AutoPlayRunnable share this activity's currentPage and pageCount to advance the intro. All
 * delayed work goes through the one handler, so onDestroy can cancel it in a single call.
 * onAlreadyLoggedIn and goToLogin are the two ways out.
 */
package com.obvarex.youren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.DemoHXSDKHelper;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.accounts.LoginActivity;
import com.obvarex.youren.ui.pager.CountedPagerAdapter;
import com.obvarex.youren.util.UserHelper;

/**
 * 启动页：闪屏动画结束后，已登录直接进入主界面；未登录显示自动播放的引导页，播放完或点击跳过进入登录页
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * The two arrays are index-aligned: page n shows image n and text n. The page count comes from
     * the images array only, so both arrays must have the same length (3 here).
     */
    static final int[] INTRO_IMAGES = {R.drawable.intro_page_1, R.drawable.intro_page_2, R.drawable.intro_page_3};
    static final int[] INTRO_TEXTS = {R.string.welcome_intro_1, R.string.welcome_intro_2, R.string.welcome_intro_3};

    int currentPage;
    int pageCount;
    /**
     * Computed only once in onCreate, so logging in or out elsewhere during the splash is not
     * picked up.
     */
    boolean isLoggedIn;
    ViewPager splashPager;
    Handler handler;
    Runnable splashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 与LoginActivity的自动登录一致：聊天服务器已登录，且本地保存了用户
        isLoggedIn = DemoHXSDKHelper.getInstance().isLogined() && UserHelper.getUser() != null;

        // Every post and delayed message goes through this handler, so onDestroy can clear all of
        // them at once.
        handler = new PagerHandler(this);
        splashRunnable = new AutoPlayRunnable(this);
        IntroPagerAdapter adapter = new IntroPagerAdapter(this);
        // Taken from the adapter, so it is 3 with the arrays above; the auto-play code uses it to
        // know when the last page has been reached.
        pageCount = adapter.getPageCount();
        currentPage = 0;
        splashPager = (ViewPager) findViewById(R.id.splash_pager);
        splashPager.setAdapter(adapter);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.welcome_splash);
        animation.setAnimationListener(new WelcomeAnimationListener(this));
        findViewById(R.id.splash_view).startAnimation(animation);
    }

    void onAlreadyLoggedIn() {
        // Posted rather than run directly, so the main screen starts on a later turn of the
        // message loop, and onDestroy can still cancel the launch.
        handler.post(new LaunchMainRunnable(this));
    }

    void goToLogin() {
        // Stops auto-play first, so a pending page advance cannot fire while leaving.
        handler.removeCallbacks(splashRunnable);
        // A skip click and the end of auto-play can both arrive here; the finishing check keeps
        // LoginActivity from starting twice.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so nothing delayed touches the
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 引导页，每页一张图、一句说明和跳过按钮
     */
    static class IntroPagerAdapter extends CountedPagerAdapter {
        final WelcomeActivity welcomeActivity;

        IntroPagerAdapter(WelcomeActivity activity) {
            welcomeActivity = activity;
        }

        @Override
        public int getPageCount() {
            return INTRO_IMAGES.length;
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(welcomeActivity).inflate(R.layout.item_intro_page, container, false);
            ((ImageView) page.findViewById(R.id.intro_image)).setImageResource(INTRO_IMAGES[position]);
            ((TextView) page.findViewById(R.id.intro_text)).setText(INTRO_TEXTS[position]);
            // Every page has its own skip button, and each one leads to goToLogin.
            page.findViewById(R.id.intro_skip).setOnClickListener(new SkipClickListener(this));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
