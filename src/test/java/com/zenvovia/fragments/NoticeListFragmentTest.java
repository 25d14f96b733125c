/*
 * Exercises the Discover notice lists against the TestServer. The first test publishes artist
 * notices in two provinces plus one non-artist notice. It then narrows the artist list through the
 * area popup (province, then city), the kind popup and pay ordering. The second test gives two
 * publishers and the device set coordinates and checks that distance ordering puts the nearer
 * notice first. The third empties the first province's city list in the server's seed data and
 * expects an empty city column. Notices.pick settles pending requests after each click, so titles
 * always reads the refreshed list.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Notices by type from Discover, filtered by region, kind and order. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListFragmentTest {

    /** Puts the device at lat, lng as the Baidu stand-in reports it. */
    private static void locate(double lat, double lng) {
        // Robolectric's shadow LocationManager returns this as the last known GPS fix. The app's
        // location client is started only after the fix is set, so the fix is already there when
        // it starts.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        BaseApplication.getInstance().mLocationClient.start();
    }

    @Test
    public void artistNotices_filterByProvinceThenCity_byKind_andByPay() {
        Notices.signIn(Notices.user("王导", "导演"));
        // Each entry passes kind id, province id, city id and a low–high pay range. The two
        // entries with province 2 and city 201 are the ones the area picks keep; the province-1
        // entry is the one they drop.
        Notices.artist("东城演员", "61", "1", "101", "100", "200");
        Notices.artist("黄浦演员", "61", "2", "201", "300", "500");
        Notices.artist("黄浦歌手", "62", "2", "201", "800", "900");
        // This notice is posted through careatenote3, not careatenote1, so it must stay out of the
        // artist list even though it shares province 2 and city 201.
        Notices.call("careatenote3", "name", "黄浦声乐课", "subtype", "51", "pro", "2", "city", "201", "lmoney", "200",
                "rongtype", "元/小时", "jtime", "2099-01-01 10:00", "contact", "王导", "mobile", "13800000000", "note", "教唱歌");
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.tv_artist);
        Activity list = Screens.follow(main);
        assertEquals("艺人通告", Screens.text(list, R.id.actionbar_text));
        assertTrue(Notices.titles(list).containsAll(List.of("黄浦歌手", "黄浦演员", "东城演员")));
        assertFalse(Notices.titles(list).contains("黄浦声乐课"));

        // before a province is picked, the city side lists the provinces
        Notices.pick(list, R.id.rl_area, R.id.ll_city, "上海市");
        assertTrue(Notices.titles(list).contains("黄浦歌手"));
        assertFalse(Notices.titles(list).contains("东城演员"));
        // Picking the province in ll_anolist fills the city column with that province's cities, so
        // the next pick narrows to city 201 and the area tab shows its name.
        Notices.pick(list, R.id.rl_area, R.id.ll_anolist, "上海市");
        Notices.pick(list, R.id.rl_area, R.id.ll_city, "黄浦区");
        assertEquals("黄浦区", Screens.text(list, R.id.tv_area));
        // subList(0, 2) also fixes the order: the entry published later heads the list.
        assertEquals(List.of("黄浦歌手", "黄浦演员"), Notices.titles(list).subList(0, 2));
        assertFalse(Notices.titles(list).contains("东城演员"));

        // The kind pick keeps the subtype-61 notice and drops the subtype-62 one.
        Notices.pick(list, R.id.rl_type, R.id.ll_type, "演员");
        assertTrue(Notices.titles(list).contains("黄浦演员"));
        assertFalse(Notices.titles(list).contains("黄浦歌手"));

        // Kind goes back to all before sorting, so both city-201 artist notices are in play.
        // rb_three orders by pay, and the 800–900 entry must beat the 300–500 one.
        Notices.pick(list, R.id.rl_type, R.id.ll_type, "全部");
        Screens.click(list, R.id.rl_latest_release);
        ((View) Notices.popup().getContentView().findViewById(R.id.rb_three)).performClick();
        // The radio click triggers a new request; settling lets it answer before the label and
        // first title are read.
        TestServer.settle();
        assertEquals("待遇最高", Screens.text(list, R.id.tv_latest_release));
        assertEquals("黄浦歌手", Notices.titles(list).get(0));
    }

    /** The Shanghai notice is the older one, so only the distance puts it first. */
    @Test
    public void skillNotices_sendTheDevicesLocation_soTheNearestComeFirst() {
        // Each publisher posts its own coordinates through myannouncements before publishing. The
        // first notice then sits about 0.07° of longitude from the device at 31.20, 121.40, and
        // the second more than 8° of latitude away.
        Notices.signIn(Notices.user("上海老师", "乐手"));
        Notices.call("myannouncements", "lat", "31.23", "lng", "121.47");
        Notices.call("careatenote3", "name", "上海吉他课", "subtype", "52", "pro", "2", "city", "201", "lmoney", "100",
                "rongtype", "元/小时", "jtime", "2099-01-01 10:00", "contact", "李", "mobile", "13800000000", "note", "吉他");
        Notices.signIn(Notices.user("北京老师", "乐手"));
        Notices.call("myannouncements", "lat", "39.90", "lng", "116.40");
        Notices.call("careatenote3", "name", "北京吉他课", "subtype", "52", "pro", "1", "city", "101", "lmoney", "200",
                "rongtype", "元/小时", "jtime", "2099-01-01 10:00", "contact", "张", "mobile", "13800000000", "note", "吉他");
        // The fix is set before MainActivity starts, so the list's first distance request can
        // already carry the device position.
        locate(31.20, 121.40);
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.tv_skill);
        Activity list = Screens.follow(main);
        Screens.click(list, R.id.rl_latest_release);
        ((View) Notices.popup().getContentView().findViewById(R.id.rb_one)).performClick();
        TestServer.settle();
        assertEquals("距离最近", Screens.text(list, R.id.tv_latest_release));
        assertTrue(Notices.titles(list).indexOf("上海吉他课") < Notices.titles(list).indexOf("北京吉他课"));
        // indexOf returns -1 for a missing title, which would satisfy the ordering check above on
        // its own; this check rules that out.
        assertTrue(Notices.titles(list).indexOf("上海吉他课") >= 0);
    }

    /** The first province, whose city list the server sends empty, opens with no city rows. */
    @Test
    public void artistNotices_firstProvinceWithNoCities_opensWithNoCityRows() throws ReflectiveOperationException {
        Notices.signIn(Notices.user("赵导", "导演"));
        // the stand-in's reference data, its first province emptied for this test only
        Field seed = ApiServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject first = ((JsonObject) seed.get(TestServer.get())).getAsJsonArray("citylist").get(0).getAsJsonObject();
        JsonElement cities = first.remove("child");
        first.add("child", new JsonArray());
        try {
            Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            Screens.click(main, R.id.tv_artist);
            Activity list = Screens.follow(main);
            // The province is picked by its value field from the seed, so the test does not depend
            // on which name the first entry has.
            Notices.pick(list, R.id.rl_area, R.id.ll_anolist, first.get("value").getAsString());
            // With an empty child array, the city column must have zero rows rather than rows left
            // over from another province.
            assertEquals(0, ((ViewGroup) Notices.popup().getContentView().findViewById(R.id.ll_city)).getChildCount());
        } finally {
            first.add("child", cities);
        }
    }
}
