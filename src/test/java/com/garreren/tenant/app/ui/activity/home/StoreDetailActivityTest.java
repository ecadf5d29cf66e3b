/*
 * Robolectric tests of the store detail screen, plus the helpers previewFrom and camera that the
 * house detail test also uses. The test loads store 1 of apartment 1 and checks its texts, map,
 * metro lines, and which facilities show as present by their text colour. The house-type list
 * shows three rows and expands to all four through ll_houseTypeCount and back. Each link is then
 * followed to the screen it starts, with the ids that screen gets.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.next;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.text;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the house and facility lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoreDetailActivityTest {

    /** Swipes the banner to the page, checks its caption and taps it; the preview then opens on that page. */
    static void previewFrom(Activity activity, int page, String tag, String pos) {
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(page);
        // The caption follows the page; the position counts from 1, so page 1 of two images reads
        // "2/2".
        assertEquals(tag + " " + pos, text(activity, R.id.tv_tag) + " " + text(activity, R.id.tv_pos));
        // The page's view may not exist right after the switch, so the wait lasts until the pager
        // has a child at that index.
        Host.waitUntil(() -> pager.getChildCount() > page);
        pager.getChildAt(page).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewPager preview = Robolectric.buildActivity(ImageActivity.class, intent).setup().get().findViewById(R.id.viewpager);
        // The preview opens on the same page and holds both images.
        assertEquals(page, preview.getCurrentItem());
        assertEquals(2, preview.getAdapter().getCount());
    }

    /** Where the screen's map is centred (the marker's place); the 2D map clamps the zoom of 19 to its 18. */
    static String camera(Activity activity) {
        CameraPosition camera = ((MapView) activity.findViewById(R.id.mapview)).getMap().getCameraPosition();
        // Zoom is cast to int, and the coordinates print as Java doubles, e.g.
        // "22.541,113.944@18".
        return camera.target.latitude + "," + camera.target.longitude + "@" + (int) camera.zoom;
    }

    @Test
    public void storeShowsItsDetailAndFirstHouseTypesAndLeadsOn() {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        // The screen needs both the store id and the apartment id.
        Intent intent = new Intent(App.getInstance(), StoreDetailActivity.class).putExtra("id", 1).putExtra("apartmentId", 1);
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        RecyclerView houses = activity.findViewById(R.id.houseRv);
        // Both the house list and the store name are waited on before any assertion reads them.
        Host.waitUntil(() -> houses.getChildCount() == 3 && text(activity, R.id.tv_storeName).length() > 0);
        assertEquals("青年寓·科技园店", text(activity, R.id.tv_storeName));
        assertEquals("深圳南山区科技南路88号", text(activity, R.id.tv_storeAddress));
        assertEquals("年轻人的品质社区", text(activity, R.id.tv_introShort));
        assertEquals("紧邻深大地铁站，步行可达科技园各大园区。", Host.texts(activity.findViewById(R.id.ep_02)).get(0));
        assertEquals("22.541,113.944@18", camera(activity));
        RecyclerView lines = activity.findViewById(R.id.lineRv);
        assertEquals(Arrays.asList("深大"), rows(lines, R.id.tv_station));
        assertEquals(Arrays.asList("地铁", "电梯", "健身房", "便利店"), present(activity));

        assertEquals(Arrays.asList("科技园精装一居室", "科技园LOFT两居", "科技园朝南开间"), rows(houses, R.id.item_title));
        // Four house types with three shown leaves one more, hence the count of 1 in the label.
        assertEquals("还有1个房型", text(activity, R.id.tv_houseTypeCount));
        activity.findViewById(R.id.ll_houseTypeCount).performClick();
        Host.waitUntil(() -> houses.getChildCount() == 4);
        assertEquals("收起", text(activity, R.id.tv_houseTypeCount));
        houses.getChildAt(3).performClick();
        // The fourth row, shown only when expanded, opens house 4.
        assertEquals(4, next(activity, HouseDetailActivity.class).getIntExtra("id", 0));
        activity.findViewById(R.id.ll_houseTypeCount).performClick();
        Host.waitUntil(() -> houses.getChildCount() == 3);
        // Collapsing goes back to three rows and the same count label.
        assertEquals("还有1个房型", text(activity, R.id.tv_houseTypeCount));

        previewFrom(activity, 1, "大堂", "2/2");
        activity.findViewById(R.id.iv_share).performClick();
        assertNotNull(Host.withText(activity.getWindow().getDecorView(), "微信好友"));
        activity.findViewById(R.id.tv_more).performClick();
        Intent more = next(activity, ApartHouseActivity.class);
        assertEquals(1, more.getIntExtra("apartmentId", 0));
        // The full house list gets the apartment id and the store id, both 1.
        assertEquals(1, more.getIntExtra("buildingStoreId", 0));
        activity.findViewById(R.id.apartContainer).performClick();
        assertEquals(1, next(activity, ApartDetailActivity.class).getIntExtra("id", 0));
    }

    /** The facilities shown as present (dark text). */
    private static List<String> present(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.facilityRv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Only names drawn in text_color_first count as present; the rest are left out.
            if (name.getCurrentTextColor() == activity.getResources().getColor(R.color.text_color_first)) names.add(name.getText().toString());
        }
        // All 8 facility rows must be laid out, so no facility is missed by the loop.
        assertEquals(8, list.getChildCount());
        return names;
    }
}
