/*
 * Splash screen that prepares shared state and plays an animation on each resume. onCreate starts
 * TalkingData, creates a recording folder on external storage, obtains the RefreshDataManager and
 * GpsLocationManager singletons, and saves the screen size and a default CategoryId through
 * CommonUtils. Each onResume reads the first-launch flag and starts the animation, which hands
 * control to SplashAnimationListener with this activity. Umeng and TalkingData page tracking are
 * started and ended in onResume and onPause.
 */
package com.bu.yuyan.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.preferences.PreferencesHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LogoActivity extends BUBaseInstrumentedActivity {
    private SharedPreferences preference;
	
    private View splashView;
    private Context context;

    private Animation animation;

     boolean isFirstLaunch;

    static int splashDuration = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TalkingData统计
        TCAgent.init(this);

        splashView = View.inflate(this, R.layout.activity_splash, null);
        setContentView(splashView);

        context = this; // 使用Activity的context

        // 获取SharedPreferences，用于确定是否需要显示引导界面
        preference = new PreferencesHelper(context).getPreferences();

        // 创建录音的文件夹
        String path = Environment.getExternalStorageDirectory().toString()
                + File.separator + "Tieer" + File.separator + "Amr";
        // Builds the Tieer/Amr folder under the external storage root; mkdirs also creates missing
        // parents, and its result is ignored.
        File p = new File(path);
        if (!p.exists()) {
            p.mkdirs();
        }

        File cacheDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath());
        cacheDir.mkdir();

        // Return values are discarded; the calls only make sure both singletons exist early.
        RefreshDataManager.getInstance();
        GpsLocationManager.getInstance();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Stored under "width", the key LocalWallActivity reads its screen width from.
        CommonUtils.saveInt("width", width);
        CommonUtils.saveInt("height", height);
        CommonUtils.saveInt("CategoryId", 1);

        ImageView mSplash = (ImageView) findViewById(R.id.iv_splash);
        mSplash.setMaxWidth(width);
        mSplash.setMaxHeight(height);
        mSplash.setImageDrawable(this.getResources().getDrawable(
                R.drawable.main_background_default));
        mSplash.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back to this screen replays the animation and re-reads
        // the First flag.
        startSplashAnimation();

        super.onResume();
        MobclickAgent.onPageStart("LogoPage");
        TCAgent.onResume(this);
        MobclickAgent.updateOnlineConfig(context);// 友盟
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);

        MobclickAgent.onPageEnd("LogoPage");
    }


    /**
     * 启动闪屏动画
     */
    private void startSplashAnimation() {
        // "First" defaults to true when it was never stored.
        isFirstLaunch = preference.getBoolean("First", true);
        animation = AnimationUtils.loadAnimation(this, R.anim.splash_alpha);
        splashView.startAnimation(animation);
        animation.setAnimationListener(new SplashAnimationListener(this));
    }
}
