/*
 * Sets up app-wide services at start-up and exposes the Application through a static getter.
 * onCreate stores the instance, runs Config.init, builds the shared image loader with a memory
 * cache sized from the device heap, and creates the account preference. It then starts push
 * messaging, keeps its registration id and starts crash reporting. The account getters read
 * through that preference, so they work only after onCreate has run.
 */
package com.meltabex.ggwqls.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.meltabex.ggwqls.bean.UserInfo;
import com.meltabex.ggwqls.util.AccountPreference;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.ImageOptions;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends Application {
    private static App _pussApplication;
    /**
     * Starts at 2097152 bytes (2 x 1024 x 1024); initImageLoader replaces it with a share of the
     * heap limit.
     */
    private static int MEM_CACHE_SIZE = 2097152;
    private AccountPreference accountPreference;
    public static String JPUSH = "com.jpush.send";
    public static String JPUSHID = "";
    /**
     * One record shared across the process; ApayFragment and BankCardFragment send its token as
     * u_id.
     */
    public static UserInfo userInfo = new UserInfo();

    public static App getInstance() {
        return _pussApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code run by the later init calls can already reach getInstance().
        _pussApplication = this;
        Config.init(this);
        initImageLoader(getApplicationContext());
        // Until this runs accountPreference is null, so the getters below must not be called
        // earlier.
        accountPreference = new AccountPreference(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        JPUSHID = JPushInterface.getRegistrationID(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    public String getUid() {
        return accountPreference.getAccount().id;
    }

    public String getPhoneNum() {
        return accountPreference.getAccount().lawtel;
    }

    public String getUserName() {
        return accountPreference.getAccount().lawname;
    }

    public String getToken() {
        return accountPreference.getAccount().token;
    }

    private void initImageLoader(Context context) {
        // With a 64 MB memory class: 0.2 x 1024 x 1024 x 64 = 13421772.8, which rounds to 13421773
        // bytes.
        MEM_CACHE_SIZE = setMemCacheSizePercent(context, 0.2f);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCache(new UnlimitedDiscCache(ImageOptions.getExternalCacheDir(context)))
                .memoryCache(new LRULimitedMemoryCache(MEM_CACHE_SIZE))
                .build();
        ImageLoader.getInstance().init(config);
    }

    private int setMemCacheSizePercent(Context context, float percent) {
        // Accepts 0.05 through 0.8 inclusive; any other value throws before the loader is
        // configured.
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - "
                    + "percent must be between 0.05 and 0.8 (inclusive)");
        }
        return Math.round(percent * 1024 * 1024 * getMemoryClass(context));
    }

    private int getMemoryClass(Context context) {
        // getMemoryClass gives the per-app heap limit in megabytes, hence the 1024 x 1024 factor
        // above.
        return ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
}
