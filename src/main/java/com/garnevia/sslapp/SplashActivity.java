/*
 * Startup screen. onCreate inflates the layout and checks the storage and phone-state permissions;
 * on Android 6.0 and later it requests both when either is missing. Granted or not, startup
 * continues through Load and getVersionResult to initView, which reads an isFirst flag from the
 * "cache" preferences. On first run three GuideFragment pages are shown in the view pager and the
 * flag is cleared; otherwise a Timer opens MainActivity after 1.5 seconds and finishes this
 * screen. onStart starts LocationServer, and resume and pause are reported to MobclickAgent.
 */
package com.garnevia.sslapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Cache.ACache;
import com.garnevia.sslapp.Push.LocationServer;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.databinding.ActivitySplashBinding;
import com.garnevia.tryappcore.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {

    private Activity mActivity;
    private String TAG = getClass().getSimpleName();
    private ActivitySplashBinding binding;
    private TimerTask task;
    private Timer timer;
    private MainPagerAdapter adapter;
    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        binding = DataBindingUtil.setContentView(mActivity, R.layout.activity_splash);
        init();
    }

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0;

    private void init() {
        boolean writepermission = false;
        boolean stateepermission = false;

        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // true means the permission is still missing.
        writepermission = result1 != PackageManager.PERMISSION_GRANTED;//读写权限
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        stateepermission = result2 != PackageManager.PERMISSION_GRANTED;//手机信息权限
        // Below API 23 permissions are granted at install time, so Load runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (writepermission || stateepermission)) {
            LogUtil.d("请求权限");
            requestPermission();
        } else {
            Load();
        }
    }

    private void Load() {
        Log.e(Constans.LogTag, "获取更新结果");
        getVersionResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开启定位服务.
        StatusBarUtil.setSystemUiVisbility(this);
        // Runs on every onStart, including returns to this screen. Repeated startService calls
        // reach the already running service rather than creating a second one.
        Intent intent = new Intent(mActivity, LocationServer.class);
        startService(intent);
    }

    /**
     * 跳转到首页
     */
    private void Go2Main() {
        LogUtil.d("非首次登陆，显示加载也.");
        //1.5秒后跳转
        timer = new Timer();
        // The task runs on the Timer's background thread, not the main thread.
        task = new TimerTask() {
            @Override
            public void run() {
                LogUtil.d("加载页跳转到首页.");
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                mActivity.finish();
            }
        };
        // Fires once after 1500 ms. onDestroy cancels the timer, so a splash destroyed before then
        // never opens MainActivity.
        timer.schedule(task, 1500);

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Results come in the requested order: storage first, then phone state.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("请求权限成功");
                Load();
            } else {
                Log.e(Constans.LogTag, "We highly recommend that you need to grant the special permissions before initializing the SDK," +
                        " otherwise some functions will not work");
                LogUtil.d("请求权限失败");
                Load();
            }
        } else {
            LogUtil.d("onRequestPermissionsResult 走了else");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void prepareLoadCache() {
        // The scalars converter is registered before Gson so the String returned by getHtml is
        // read as raw text; Retrofit uses the first converter that accepts the type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constans.BaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Observable<String> observable = retrofit.create(ApplicationApi.ICacheForHtml.class)
                .getHtml()
                .subscribeOn(Schedulers.io())  //被观察者，发射数据串在io线程
                .observeOn(AndroidSchedulers.mainThread())  //订阅者，处理数据串在mainThread
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Action1<String>() {
            @Override
            public void call(String html) {
                LogUtil.d("缓存请求成功");
                // The HTML is stored under Constans.HtmlCachePath. Success and failure both go on
                // to initView, so a failed fetch only leaves the cache unfilled.
                ACache aCache = ACache.get(mActivity);
                aCache.put(Constans.HtmlCachePath, html);
                aCache.getAsString(Constans.HtmlCachePath);
                initView();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.d("缓存请求失败");
                Log.d(Constans.LogTag, "缓存写入失败");
                initView();
            }
        });
    }

    private void getVersionResult() {
        initView();
    }

    private void initView() {
        //首次登录引导页
        try {
            sp = getSharedPreferences("cache", MODE_PRIVATE);
            // A missing key defaults to true, so a fresh install shows the guide.
            boolean isFirst = sp.getBoolean("isFirst", true);
            LogUtil.d("是否首次登陆" + isFirst);
            if (isFirst) {
                //显示启动页
                showContent();
            } else {
                Go2Main();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("判断是否首次登陆,异常流程");
            Go2Main();//异常处理，不影响主流程。
        }

    }

    private void showContent() {
        LogUtil.d("首次登陆，显示引导页.");
        binding.viewPager.setVisibility(View.VISIBLE);

        ArrayList<Fragment> all = new ArrayList<>();
        // Each page receives its position, 0, 1 or 2, as PagerIndex in its arguments.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("PagerIndex", i);
            GuideFragment fragmemt = new GuideFragment();
            fragmemt.setArguments(bundle);
            all.add(fragmemt);
        }
        // commit writes the flag synchronously before the pages are shown, so the guide appears
        // only once even if the user leaves partway through.
        sp.edit().putBoolean("isFirst", false).commit();//下次不在进入当前页面.
        adapter = new MainPagerAdapter(getSupportFragmentManager(), all);
        binding.viewPager.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when the guide path was taken, since only Go2Main creates it.
        if (timer != null) {
            timer.cancel();
        }
        binding = null;
        adapter = null;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


}
