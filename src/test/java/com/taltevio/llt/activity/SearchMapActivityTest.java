package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SearchMapActivityTest extends AppTestBase {

    private SearchMapActivity activity;
    private BaiduMap map;

    private void open() {
        Intent intent = new Intent().putExtra("incubator_id", "1");
        activity = Robolectric.buildActivity(SearchMapActivity.class, intent).setup().get();
        map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        await(() -> !map.getMarkers().isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The icons of the markers, in the order of the stations. */
    private int[] icons() {
        List<Marker> markers = map.getMarkers();
        int[] icons = new int[markers.size()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = markers.get(i).getIcon().getResourceId();
        }
        return icons;
    }

    @Test
    public void selectAStationOnTheMapAndCallIt() {
        open();
        // The first station starts selected, shown in the panel, and the map looks at it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_bottom).getVisibility());
        assertEquals("星河创业孵化园", text(R.id.shop_name));
        assertEquals(30.2741, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(2, icons().length);
        assertEquals(R.mipmap.incubator_checked, icons()[0]);

        map.tap(map.getMarkers().get(1));
        assertEquals("星河创业孵化园二期", text(R.id.shop_name));
        assertEquals("二期园区，以智能制造与电子信息企业为主。", text(R.id.shop_address));
        assertEquals(R.mipmap.incubator_default, icons()[0]);
        assertEquals(R.mipmap.incubator_checked, icons()[1]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88890001", dial.getDataString());
    }

    @Test
    public void tappingTheSelectedStationDeselectsItAndStationsWithoutCoordinatesHaveNoMarker() {
        server.table("incubators").get(1).getAsJsonObject().addProperty("incubator_latitude", "");
        open();
        assertEquals(1, icons().length);

        map.tap(map.getMarkers().get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.map_bottom).getVisibility());
        assertEquals(R.mipmap.incubator_default, icons()[0]);

        map.tap(map.getMarkers().get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_bottom).getVisibility());
        assertEquals(R.mipmap.incubator_checked, icons()[0]);
    }
}
