/*
 * Shows a map with the user's location and a marker for each incubator station, plus a bottom
 * panel for the chosen station with a call button. initialize asks for the station list and starts
 * location updates. Each location fix moves the my-location dot, and the map is recentred only
 * when isFirstLoc is set. When the list arrives, the first station is selected, markers are drawn
 * and the map moves to that station. Marker taps change the selected flags on mHomeIncubatorList
 * and redraw every marker. mCurrentIncubator is the station shown in the panel and the one the
 * phone button dials.
 */
package com.taltevio.llt.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.HomeIncubatorList;
import com.taltevio.llt.utils.BaiduCommon;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class SearchMapActivity extends BaseActivity implements BDLocationListener, View.OnClickListener, BaiduMap.OnMarkerClickListener, OnHttpListener {
    MapView mMapView;
    BaiduMap mBaiduMap;
    private MyLocationData locData;
    private LocationClient mLocClient = null;
    boolean isFirstLoc = true; // 是否首次定位
    private ListenerBiz mListenerBiz;
    private List<HomeIncubatorList> mHomeIncubatorList;
    /**
     * Station id checked before moving the map to a station. Only its emptiness is tested.
     */
    private String incubator_id ="1";
    private ImageView map_current;
    private TextView shop_name;
    private TextView shop_address;
    private TextView phone;
    private LinearLayout map_bottom;
    private ImageView map_back;
    /**
     * Holds the number requested for dialling, so onRequestPermissionsResult can dial it once
     * permission is granted.
     */
    private String phoneNuber;
    private HomeIncubatorList mCurrentIncubator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_map);
    }

    @Override
    protected void findView() {
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //定位图标点击和移动不改变方向
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // The bottom panel is hidden or shown by marker selection and by moveMapTolastIncubator.
        map_bottom = (LinearLayout) findViewById(R.id.map_bottom);
        map_back = (ImageView) findViewById(R.id.map_back);
        map_current = (ImageView) findViewById(R.id.map_current);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_address = (TextView) findViewById(R.id.shop_address);
        phone = (TextView) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        map_back.setOnClickListener(this);
        map_current.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("incubator_id")) {
            incubator_id = bundle.getString("incubator_id", "");
        }
        incubator_id = "1";
        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
        // Tags the station-list request; onResponse acts on the response type and does not read
        // this code.
        mListenerBiz.addRequestCode(301);
        mListenerBiz.getAllIncubatorStation();

        // The activity is passed both as context and as the location listener, so fixes arrive in
        // onReceiveLocation.
        mLocClient = BaiduCommon.initBaiduLocate(this, this);
        startLocate();
    }

    private void startLocate() {
        // Starts and requests a fix only when a client exists and is not already running. A null
        // client also leads to the "locating" toast.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
            mLocClient.requestLocation();
        } else {
            ToastUtils.showLongTost(this, "正在定位中");
        }
    }

    private void stopBaiduLocate() {
        // When no client exists one is built first. A client is stopped and released only if it is
        // running.
        if (mLocClient == null) {
            mLocClient = BaiduCommon.initBaiduLocate(this, this);
        }
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
                mLocClient = null;
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || mMapView == null) {
            return;
        }
        // Accuracy comes from the fix radius, and the heading is fixed at 100 degrees.
        locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // Recentres and zooms to level 18 only on the first fix, or after the current-location
        // button sets the flag again. Later fixes only move the dot.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        }
    }

    protected void startCallPhone(String phoneNumber) {
        phoneNuber = phoneNumber;
        // 检查是否有拨号权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 11);
                return;
            }
            callPhone(phoneNumber);

        } else {
            boolean denied = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED;
            if (denied) {
                boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
                // When a rationale should be shown, the app's system settings page is opened
                // instead of asking again.
                if (isShow) {
                    // 打开应用详情设置页
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);


                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 11);
                }
            } else {
                callPhone(phoneNumber);
            }
        }
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in, for example "tel:" followed by
        // the digits; the call is not placed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 11 matches the requests in startCallPhone. Only the first result is checked because
        // a single permission is requested.
        if (requestCode == 11 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phoneNuber);
            }
        }
    }

    @Override
    protected void onPause() {
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The map view saves its own state into the same bundle after the activity has saved its
        // state.
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the map is destroyed. After that, mMapView is set to null so
        // that any late fix returns early at the check in onReceiveLocation.
        stopBaiduLocate();
        mBaiduMap.setMyLocationEnabled(false);
        // activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.map_back) {
            finish();
        } else if (id == R.id.map_current) {
            //重新显示当前位置
            isFirstLoc = true;
        } else if (id == R.id.phone && mCurrentIncubator != null) {
            // Uses mCurrentIncubator, which is set from the first station when the list loads or
            // from the tapped marker; with no station there is no number to call.
            startCallPhone(mCurrentIncubator.getIncubator_customer_telephone());
        }
    }

    private void addOverlay() {
        // Clears every overlay and redraws every station, so a change in selection shows up only
        // through a full redraw.
        mBaiduMap.clear();
        if (!Utils.isCollectionEmpty(mHomeIncubatorList)) {
            for (int i = 0; i < mHomeIncubatorList.size(); i++) {
                // Stations without a latitude or longitude are skipped. Their index still counts,
                // so the stored position always matches the index in the full list. Coordinates
                // must parse as decimal numbers.
                if (TextUtils.isEmpty(mHomeIncubatorList.get(i).getIncubator_latitude())
                        || TextUtils.isEmpty(mHomeIncubatorList.get(i).getIncubator_longitude())) {
                    continue;
                }
                LatLng point = new LatLng(Double.parseDouble(mHomeIncubatorList.get(i).getIncubator_latitude()),
                        Double.parseDouble(mHomeIncubatorList.get(i).getIncubator_longitude()));
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.incubator_default);
                BitmapDescriptor bitmapSelected = BitmapDescriptorFactory
                        .fromResource(R.mipmap.incubator_checked);
                // Selected stations use the checked icon and all others use the default icon.
                OverlayOptions ooA = new MarkerOptions().position(point).icon(mHomeIncubatorList.get(i).getSelected() ? bitmapSelected : bitmap);
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                Bundle bundle = new Bundle();
                // The marker carries its list index and its station, and onMarkerClick reads both
                // back.
                bundle.putInt("position", i);
                bundle.putSerializable("info", mHomeIncubatorList.get(i));
                marker.setExtraInfo(bundle);
            }
            // The click listener is attached only when there is at least one station.
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }


    private void moveMapTolastIncubator() {
        // Gives up with a toast when there is no id or no current station.
        if (TextUtils.isEmpty(incubator_id) || "".equals(incubator_id) || mCurrentIncubator == null) {
            ToastUtils.showShorTost(this, "当前商家坐标信息有误");
            return;
        }

        if (TextUtils.isEmpty(mCurrentIncubator.getIncubator_latitude())
                || TextUtils.isEmpty(mCurrentIncubator.getIncubator_longitude())) {
            ToastUtils.showShorTost(this, "当前商户坐标信息有误");
            return;
        }
            // 定义地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(new LatLng(Double.parseDouble(mCurrentIncubator.getIncubator_latitude()),
                        Double.parseDouble(mCurrentIncubator.getIncubator_longitude())));
        // 改变地图状态
        mBaiduMap.setMapStatus(mapStatusUpdate);
        map_bottom.setVisibility(View.VISIBLE);
        shop_name.setText(mCurrentIncubator.getIncubator_name());
        shop_address.setText(mCurrentIncubator.getIncubator_introduce());
        phone.setText(mCurrentIncubator.getIncubator_customer_telephone());
        // Clears the flag so that a first location fix arriving later does not pull the map away
        // from the station.
        isFirstLoc = false;

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        // The selected state read here comes from the station stored in the marker's extra info.
        mCurrentIncubator = (HomeIncubatorList) bundle.getSerializable("info");
        int position = bundle.getInt("position");
        // Tapping an unselected station fills the panel, clears every flag and selects that index.
        // For example, with station 0 selected, tapping station 2 leaves only station 2 selected.
        // Tapping a selected station deselects it and hides the panel.
        if (!mCurrentIncubator.getSelected()) {
            map_bottom.setVisibility(View.VISIBLE);
            shop_name.setText(mCurrentIncubator.getIncubator_name());
            shop_address.setText(mCurrentIncubator.getIncubator_introduce());
            phone.setText(mCurrentIncubator.getIncubator_customer_telephone());
            for (int i = 0; i < mHomeIncubatorList.size(); i++) {
                mHomeIncubatorList.get(i).setSelected(false);
            }
            mHomeIncubatorList.get(position).setSelected(true);
        } else {

            mHomeIncubatorList.get(position).setSelected(false);
            map_bottom.setVisibility(View.GONE);
        }

        addOverlay();

        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public void onResponse(Object response, int requestCode) {

        // The first station starts selected and the map moves to it. An empty array changes nothing.
        if (response instanceof HomeIncubatorList[] && ((HomeIncubatorList[]) response).length > 0) {
            // Arrays.asList gives a fixed-size list backed by the response array. The selected
            // flags are set on its elements, and the list itself is never resized.
            mHomeIncubatorList = Arrays.asList((HomeIncubatorList[]) response);
            mCurrentIncubator = mHomeIncubatorList.get(0);
            mHomeIncubatorList.get(0).setSelected(true);
            addOverlay();
            moveMapTolastIncubator();
        }
    }

    @Override
    public void onFailure(String failure, int code, int requestCode) {

    }
}
