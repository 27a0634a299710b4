/*
 * Runs the launch splash screen. onCreate goes fullscreen, starts analytics, schedules message 0
 * on splashHandler for two seconds later, and on a first run clears the new-version flag and may
 * request bound apps; it then checks activation and requests ads, each result going to its own
 * callback object. The package-private methods work on shared state: showSplashAd decides whether
 * a cached splash ad can be shown, startAnimations plays a five-step chain on the ad logo, and
 * goHome records the guide as seen, opens the guide or home screen and finishes.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AppSettings;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.ActiveBean;
import com.cyveren.bean.AdsBean;
import com.cyveren.bean.BindAppBeanList;
import com.cyveren.cache.ActiveCache;
import com.cyveren.cache.SplashAdCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity {
    /**
     * Receives the delayed message 0 sent from onCreate.
     */
    Handler splashHandler = new MainActivityHandler(this);
    private boolean firstRun;
    /**
     * Not assigned in this class, so it stays 0 and the first-run key is "guide_0".
     */
    private int guideIndex;
    /**
     * Filled from SplashAdCache by showSplashAd when still null.
     */
    AdsBean.AdBean splashAd;

    private ImageView logoView;
    ImageView adLogoView;
    private Animation slideInAnim;
    private Animation bounceUpAnim;
    private Animation pauseAnim;
    private Animation slideOutAnim;
    private Animation bounceDownAnim;

    /**
     * Chains the steps in this order: slide in, bounce up, bounce down, pause, slide out. One
     * listener serves all five, so it tells them apart by the view's current animation. The end of
     * the slide out matches no branch, so the chain stops there.
     */
    private class AnimationChainListener implements Animation.AnimationListener {
        @Override public void onAnimationRepeat(Animation animation) {

        }

        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
            if (adLogoView.getAnimation() == slideInAnim) {
                adLogoView.startAnimation(bounceUpAnim);
            } else if (adLogoView.getAnimation() == bounceUpAnim) {
                adLogoView.startAnimation(bounceDownAnim);
            } else if (adLogoView.getAnimation() == bounceDownAnim) {
                adLogoView.startAnimation(pauseAnim);
            } else if (adLogoView.getAnimation() == pauseAnim) {
                adLogoView.startAnimation(slideOutAnim);
            }
        }
    }

    private void checkActivation() {
        try {
            // Any stored serial skips activation entirely, including the cache check.
            String sn = PreferenceHelper.getInstance().getString(this, "active_sn");
            if (!StringUtils.isEmpty(sn)) {
                return;
            }

            if (!ActiveCache.getInstance(applicationContext).isActive()) {
                String version =Toasts.getVersionName(applicationContext);
                // Dots are removed, e.g. "2.1.0" becomes "210".
                version=version.replace(".", "");

                TelephonyManager tm = DeviceInfo.getInstance(this).getTelephonyManager();
                // An exception here or in the request, for example from getDeviceId, is caught
                // below and logged, and activation is skipped for this launch.
                String deviceId = tm.getDeviceId();

                // The OS field joins SDK level and release, e.g. 19 and "4.4.2" give "19,4.4.2".
                ApiRequest request = ApiRequests.buildActiveRequest(getApplicationContext(),version,Build.MODEL,Build.VERSION.SDK_INT+","+Build.VERSION.RELEASE,deviceId);
                request.createTask(new ActivationCallback(this,ActiveBean.class));
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    final void startAnimations() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Distances scale with the screen height, so the logo starts and ends fully above the
        // window.
        int height = dm.heightPixels;

        //slide in from top of window.
        slideInAnim = new TranslateAnimation(0, 0, (-1) * height, 0);
        slideInAnim.setDuration(500);
        slideInAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));

        //bounce up
        bounceUpAnim = new TranslateAnimation(0, 0, 0, (-1) * (height / 6));
        bounceUpAnim.setDuration(100);
        bounceUpAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));

        //bounce down
        bounceDownAnim = new TranslateAnimation(0, 0, (-1) * (height / 6), 0);
        bounceDownAnim.setDuration(600);
        bounceDownAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.bounce_interpolator));

        //pause a while.
        pauseAnim = new TranslateAnimation(0, 0, 0, 0);
        // A zero-distance translate works as a 2000 ms hold; the whole chain lasts
        // 500+100+600+2000+300 = 3500 ms.
        pauseAnim.setDuration(2000);

        //slide out to top of window.
        slideOutAnim = new TranslateAnimation(0, 0, 0, (-1) * height);
        slideOutAnim.setDuration(300);
        slideOutAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));

        adLogoView.startAnimation(slideInAnim);


        AnimationChainListener animListener = new AnimationChainListener();
        slideInAnim.setAnimationListener(animListener);
        bounceUpAnim.setAnimationListener(animListener);
        pauseAnim.setAnimationListener(animListener);
        slideOutAnim.setAnimationListener(animListener);
        bounceDownAnim.setAnimationListener(animListener);

        // Fill-after keeps each end position, so each step starts where the last one left the logo
        // and the slide out leaves it off screen.
        slideInAnim.setFillAfter(true);
        bounceUpAnim.setFillAfter(true);
        pauseAnim.setFillAfter(true);
        slideOutAnim.setFillAfter(true);
        bounceDownAnim.setFillAfter(true);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        setContentView(R.layout.a_start);
        logoView = (ImageView) findViewById(R.id.cyveren_logo);
        adLogoView = (ImageView) findViewById(R.id.ad_logo);

        MobclickAgent.onError(activityContext);
        StatService.trackCustomEvent(this, "onCreate", "");
        try {
            // The checked MtaSDkException is only logged; startup goes on without that service.
            StatService.startStatService(this, null, "1.0.0");
        } catch (MtaSDkException e) {
            AppLogger.logThrowable(e);
        }

        splashHandler .sendEmptyMessageDelayed(0, 2000);

        // A missing or empty preference marks a first run; goHome writes "first" under the same
        // key.
        firstRun =StringUtils.isEmpty(PreferenceHelper.getInstance().getString(applicationContext, "guide_"+guideIndex));
        if (firstRun) {
            AppSettings.getInstance(getApplicationContext()).setHasNewVersion(false);
            if (Toasts.shouldBindApps(getApplicationContext())) {
                ApiRequest request = ApiRequests.buildBindAppsRequest(getApplicationContext());
                request.createTask(new MainBindAppCallback(this,BindAppBeanList.class));
            }
        }

        checkActivation();

        ApiRequest request = ApiRequests.buildAdRequest(applicationContext);
		request.createTask(new MainAdsCallback(this,AdsBean.class));
    }

    final void goHome() {
        // Written before starting the next screen, so a failed start still counts the guide as
        // seen.
        PreferenceHelper.getInstance().putString(applicationContext, "guide_" + guideIndex,"first");
        try {
            // The first run shows the guide, which opens home itself.
            Intent intent = new Intent(this, firstRun ? GuideActivity.class : HomeActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        // Finishes even if startActivity threw, with a fade transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns true only for a stored ad that has not expired, is in effect, is not exceeded and
     * whose image is already cached. An invalid ad is cleared from the cache and gives false; a
     * valid ad with an uncached image starts a load with no listener and also gives false.
     */
    final boolean showSplashAd(){
        boolean showAd=false;
        if (splashAd == null) {
            splashAd = SplashAdCache.getInstance(applicationContext).getSplashAd();
        }

        if (splashAd != null) {
            if (splashAd.isExpire() || !splashAd.isEffect() || splashAd.isExceed()) {
                SplashAdCache.getInstance(applicationContext).clearSplashAd();
            }else{
                ImageLoader loader=new ImageLoader(applicationContext, splashAd.image_url);
                if(ImageLoader.isCached(getApplicationContext(), splashAd.image_url)){
                    loader.load(new MainImageLoadListener(this));
                    showAd=true;
                }else{
                    loader.load(null);
                }
            }
        }
        return showAd;
    }

}
