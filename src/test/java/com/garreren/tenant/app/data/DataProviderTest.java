/*
 * Plain JUnit tests, run without Robolectric, of DataProvider's lookups from levels and device
 * types to icons, names and resource sets, including how values outside the known ones are
 * handled.
 */
package com.garreren.tenant.app.data;

import com.garreren.tenant.app.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DataProviderTest {

    private final DataProvider provider = DataProvider.getInstance();

    @Test
    public void batteryAndSignalLevelsPickTheirIcons() {
        List<Integer> battery = new ArrayList<>();
        // Battery levels step every 25: 0 to 24 give icon 1, 25 to 49 icon 2, 50 to 74 icon 3, 75
        // and above icon 4, and -1 is expected to land on icon 4 as well.
        for (int cell : new int[]{0, 24, 25, 49, 50, 74, 75, 100, -1}) battery.add(provider.getBatteryResourceId(cell));
        assertEquals(Arrays.asList(R.mipmap.ic_electricity_1, R.mipmap.ic_electricity_1, R.mipmap.ic_electricity_2,
                R.mipmap.ic_electricity_2, R.mipmap.ic_electricity_3, R.mipmap.ic_electricity_3, R.mipmap.ic_electricity_4,
                R.mipmap.ic_electricity_4, R.mipmap.ic_electricity_4), battery);
        List<Integer> signal = new ArrayList<>();
        // Signal levels 0 and 1 share icon 1, 2 to 5 map one to one, and -1 again gives the last
        // icon.
        for (int cell : new int[]{0, 1, 2, 3, 4, 5, -1}) signal.add(provider.getSignalResourceId(cell));
        assertEquals(Arrays.asList(R.mipmap.ic_signal_1, R.mipmap.ic_signal_1, R.mipmap.ic_signal_2, R.mipmap.ic_signal_3,
                R.mipmap.ic_signal_4, R.mipmap.ic_signal_5, R.mipmap.ic_signal_5), signal);
    }

    @Test
    public void eachDeviceTypeHasItsNameAndResourcesAndAnUnknownTypeCountsAsWater() {
        List<String> names = new ArrayList<>();
        for (String type : new String[]{"water_meter", "hot_water_meter", "ele_meter", "smart_lock", "gas"}) {
            names.add(provider.getDeviceName(type));
        }
        assertEquals(Arrays.asList("水表", "热水表", "电表", "门锁", "水表"), names);
        // A fee resource map holds four ids under logoId, circleId, colorId and fadeId; the hot
        // water meter has a set of its own.
        HashMap<String, Integer> hot = provider.getFeeResource("hot_water_meter");
        assertEquals(Arrays.asList(R.mipmap.ic_hot_watermeter, R.drawable.circle_hotwater, R.color.color_hotwater, R.drawable.fade_hotwater),
                Arrays.asList(hot.get("logoId"), hot.get("circleId"), hot.get("colorId"), hot.get("fadeId")));
        // The lock has its own logo but takes the electricity meter's circle, colour and fade.
        HashMap<String, Integer> lock = provider.getFeeResource("smart_lock");
        assertEquals(Arrays.asList(R.mipmap.ic_lock, R.drawable.circle_electrict, R.color.color_electrict, R.drawable.fade_electrict),
                Arrays.asList(lock.get("logoId"), lock.get("circleId"), lock.get("colorId"), lock.get("fadeId")));
        // HashMap equality compares entries, so the unknown gas type must map every key to the
        // same id as the water meter.
        assertEquals(provider.getFeeResource("water_meter"), provider.getFeeResource("gas"));
    }
}
