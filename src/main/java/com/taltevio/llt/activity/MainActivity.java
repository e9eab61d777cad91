/*
 * Hosts the app's three main tabs and keeps the device location up to date. A radio group picks
 * position 0, 1 or 2. Its change listener drives a FragmentStatePagerAdapter by hand against a
 * FrameLayout. The adapter's getItem builds HomeFragment, RoomInfoFragment or MyFragment once per
 * position and caches it in baseFragmentHashMap. The Baidu location client starts on resume and is
 * stopped and dropped on pause, and each fix is written to the shared DbConfig as longitude and
 * latitude strings. The running instance is published in a static field that other code can reach.
 */
package com.taltevio.llt.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;
import com.taltevio.llt.fragment.HomeFragment;
import com.taltevio.llt.fragment.MyFragment;
import com.taltevio.llt.fragment.RoomInfoFragment;
import com.taltevio.llt.utils.BaiduCommon;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.activity.BaseFragment;

import java.util.HashMap;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements
        BDLocationListener {

    /**
     * Set in onCreate; this class does not reset it when the activity is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity instance;
    private int screenHeight;
    /**
     * Cache of created tab fragments keyed by position 0 to 2. onDestroy empties it and sets it to
     * null.
     */
    public HashMap<Integer, BaseFragment> baseFragmentHashMap;
    public int mCurrentFragment = 0;
    FrameLayout frameLayout;
    private BaseFragment fragment;
    /**
     * Position of the selected tab. onRestart reads it to decide whether to reload the home tab.
     */
    private int mcurrentPayge = 0;
    private LocationClient mLocClient = null;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_main);
        instance = this;
    }

    @Override
    protected void findView() {
        baseFragmentHashMap = new HashMap<>();
        frameLayout = (FrameLayout) findViewById(R.id.content_fg);
        RadioButton first_page = (RadioButton) findViewById(R.id.first_page);
        RadioButton server_page = (RadioButton) findViewById(R.id.server_page);
        RadioButton my_page = (RadioButton) findViewById(R.id.my_page);
        // 修改Button图标大小
        Drawable drawable = getResources().getDrawable(R.drawable.icon_first_page);
        // setCompoundDrawables draws with each drawable's own bounds, so every icon is sized to
        // dp_25 by dp_20 before it is attached.
        drawable.setBounds(0, 0, (int) getResources().getDimension(com.kanguo.library.R.dimen.dp_25),
                (int) getResources().getDimension(com.kanguo.library.R.dimen.dp_20));

        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_server_page);
        drawable2.setBounds(0, 0, (int) getResources().getDimension(com.kanguo.library.R.dimen.dp_25),
                (int) getResources().getDimension(com.kanguo.library.R.dimen.dp_20));

        Drawable drawable3 = getResources().getDrawable(R.drawable.icon_my_page);
        drawable3.setBounds(0, 0, (int) getResources().getDimension(com.kanguo.library.R.dimen.dp_25),
                (int) getResources().getDimension(com.kanguo.library.R.dimen.dp_20));
        first_page.setCompoundDrawables(null, drawable, null, null);
        server_page.setCompoundDrawables(null, drawable2, null, null);
        my_page.setCompoundDrawables(null, drawable3, null, null);
        RadioGroup main_radio = (RadioGroup) findViewById(R.id.main_radio);
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.first_page) {
                    mcurrentPayge = 0;
                    // The size check skips the reload on the very first selection, when getItem
                    // has not yet built any fragment. The cast relies on position 0 always holding
                    // a HomeFragment.
                    if (baseFragmentHashMap.size() > 0) {
                        ((HomeFragment) baseFragmentHashMap.get(0)).reloadingView();
                    }
                } else if (checkedId == R.id.server_page) {
                    mcurrentPayge = 1;
                } else if (checkedId == R.id.my_page) {
                    mcurrentPayge = 2;
                }
                // 让adapter根据选中的radiobutton来实例化不同的fragment
                BaseFragment fragment = (BaseFragment) fragmentAdapter
                        .instantiateItem(frameLayout, mcurrentPayge);

                // 让adapter来设置fragment页面
                fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
                // finishUpdate commits the fragment transaction that the adapter started in
                // instantiateItem, so the chosen page actually appears.
                fragmentAdapter.finishUpdate(frameLayout);
            }
        });
        // 手动设置默认一个radiobutton被选中
        main_radio.check(R.id.first_page);
    }

    @Override
    protected void initialize() {
        // 开启定位的功能
        mLocClient = BaiduCommon.initBaiduLocate(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the home tab only when it is the current tab and the cache still exists.
        if (mcurrentPayge == 0 && baseFragmentHashMap != null && baseFragmentHashMap.size() > 0) {
            ((HomeFragment) baseFragmentHashMap.get(mcurrentPayge)).reloadingView();
        }
    }

    private void startLocate() {
        // onPause sets the client to null, so a new one is built on each resume.
        if (mLocClient == null) {
            mLocClient = BaiduCommon.initBaiduLocate(this, this);
        }
        // The isStarted check avoids starting a running client twice. start is followed by an
        // explicit requestLocation.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
            mLocClient.requestLocation();
        }
    }

    private void stopBaiduLocate() {
        // 关闭定位
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopBaiduLocate();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)
            return;
        // Coordinates are saved as decimal strings via String.valueOf. A null fix is ignored.
        MainApplication.mDbConfig.setUser_longitude(String.valueOf(location.getLongitude()));
        MainApplication.mDbConfig.setUser_latitude(String.valueOf(location.getLatitude()));
    }

    // FragmentStatePagerAdapter类是实现了Fragment的缓存机制的
    FragmentStatePagerAdapter fragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            // Fixed at three tabs. For any other position getItem returns null, because the map
            // has no entry and the default branch builds nothing.
            return 3;
        }

        @Override
        public Fragment getItem(int pos) {
            // The adapter calls this only when it has no fragment for the position. The map lookup
            // means each tab class is built at most once while the map lives.
            mCurrentFragment = pos;
            fragment = baseFragmentHashMap.get(pos);
            if (fragment == null) {
                switch (pos) {
                    case 0:
                        fragment = new HomeFragment();
                        baseFragmentHashMap.put(pos, fragment);
                        break;
                    case 1:
                        fragment = new RoomInfoFragment();
                        baseFragmentHashMap.put(pos, fragment);
                        break;
                    case 2:
                        fragment = new MyFragment();
                        baseFragmentHashMap.put(pos, fragment);
                        break;
                    default:
                        break;
                }
            }
            return fragment;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseFragmentHashMap != null) {
            baseFragmentHashMap.clear();
            baseFragmentHashMap = null;
        }
    }

    public int getScreenHeight() {
        // Queries the display on every call and caches the result in screenHeight.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        return screenHeight;
    }
}
