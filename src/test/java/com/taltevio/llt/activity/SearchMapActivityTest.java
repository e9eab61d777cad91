/*
 * Tests the map of stations in SearchMapActivity. Markers come from the server's incubator list,
 * and one station is selected at a time. The selected station's details fill a bottom panel, its
 * marker gets the checked icon, and the phone button dials it. The tests cover selection by
 * tapping, an empty list, a station without coordinates and tapping the selected marker again.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SearchMapActivityTest extends AppTestBase {

    /**
     * The two marker icons: checked for the selected station, default for the rest.
     */
    private static final int ON = R.mipmap.incubator_checked, OFF = R.mipmap.incubator_default;
    private SearchMapActivity activity;
    private BaiduMap map;

    /**
     * Opened for incubator 1; markers appear only once the station list has come back, so the
     * helper waits for them.
     */
    private void open() {
        activity = Robolectric.buildActivity(SearchMapActivity.class, new Intent().putExtra("incubator_id", "1")).setup().get();
        map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        await(() -> !map.getMarkers().isEmpty());
    }

    /** The markers' icons, in the order of the stations. */
    private List<Integer> icons() {
        // Maps each marker to its icon's resource id, so the selection can be compared as a list
        // of ON and OFF.
        return map.getMarkers().stream().map(marker -> marker.getIcon().getResourceId()).collect(Collectors.toList());
    }

    /**
     * Visibility of the bottom panel that shows the selected station.
     */
    private int panel() {
        return activity.findViewById(R.id.map_bottom).getVisibility();
    }

    @Test
    public void selectAStationOnTheMapAndCallIt() {
        open();
        // The first station starts selected, shown in the panel, and the map looks at it.
        assertEquals("星河创业孵化园", ((TextView) activity.findViewById(R.id.shop_name)).getText().toString());
        // Compared to nine decimals, the map's target must be exactly the first station's
        // latitude.
        assertEquals(30.2741, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(Arrays.asList(ON, OFF), icons());

        // Tapping marker 1 moves the check mark and the panel's text to the second station.
        map.tap(map.getMarkers().get(1));
        assertEquals("二期园区，以智能制造与电子信息企业为主。", ((TextView) activity.findViewById(R.id.shop_address)).getText().toString());
        assertEquals(Arrays.asList(OFF, ON), icons());
        // The call permission is granted first; the phone button then starts a dial intent with
        // the selected station's number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88890001", dial.getDataString());
    }

    @Test
    public void withNoStationsTheMapShowsNoneAndThereIsNothingToCall() throws Exception {
        // The station list route answers an empty array.
        server.route("index/getAllIncubatorList", form -> new JsonArray());
        activity = Robolectric.buildActivity(SearchMapActivity.class, new Intent().putExtra("incubator_id", "1")).setup().get();
        // With no markers to wait for, the test waits on the pending answers instead.
        awaitAnswers();
        assertTrue(((MapView) activity.findViewById(R.id.bmapView)).getMap().getMarkers().isEmpty());
        activity.findViewById(R.id.phone).performClick();
        // With no station selected, the phone button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingTheSelectedStationDeselectsItAndStationsWithoutCoordinatesHaveNoMarker() {
        // An empty latitude on the second station leaves it without a marker, so only one marker
        // remains.
        server.table("incubators").get(1).getAsJsonObject().addProperty("incubator_latitude", "");
        open();
        map.tap(map.getMarkers().get(0));
        // Tapping the selected marker deselects it, hiding the panel and turning its icon OFF;
        // tapping it again selects it back.
        assertEquals(View.GONE, panel());
        assertEquals(Arrays.asList(OFF), icons());
        map.tap(map.getMarkers().get(0));
        assertEquals(View.VISIBLE, panel());
        assertEquals(Arrays.asList(ON), icons());
    }
}
