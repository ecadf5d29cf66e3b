/*
 * Singleton source of fixed lookup data: it builds option lists for filters, maps facility,
 * utility and device names to drawable, color and icon resource ids through parallel arrays
 * indexed by a name's position, formats a weekday selection, and picks battery and signal icons
 * from numeric levels. It keeps no state; each list method returns a new ArrayList on every call,
 * so callers can change what they receive.
 */
package com.garreren.tenant.app.data;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Optimal;
import com.garreren.tenant.app.entity.data.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataProvider {
    private DataProvider() {
    }

    public static DataProvider getInstance() {
        return DataProviderHolder.singleton;
    }

    public List<Optimal> providerOptimal(Context context) {
        String[] optimalWhys = context.getResources().getStringArray(R.array.optimals);
        List<Optimal> data = new ArrayList<>();
        // 从资源里面获取文本及其图片,添加到实体里面
        for (int i = 0; i < optimalWhys.length; i++) {
            // Only the first two entries get their own images; every later entry shares op_img3,
            // so four strings yield img1, img2, img3, img3.
            if (i == 0) {
                data.add(new Optimal(R.mipmap.op_img1, optimalWhys[i]));
            } else if (i == 1) {
                data.add(new Optimal(R.mipmap.op_img2, optimalWhys[i]));
            } else {
                data.add(new Optimal(R.mipmap.op_img3, optimalWhys[i]));
            }
        }
        return data;
    }

    // 提供租金范围的数据
    public List<Range> providerRents(Context context) {
        List<Range> rents = new ArrayList<>();
        String[] ranges = context.getResources().getStringArray(R.array.ranges);
        for (int i = 0; i < ranges.length; i++) {
            Range range = new Range();
            range.setSelected(false);
            range.setText(ranges[i]);
            rents.add(range);
        }
        return rents;
    }

    public List<String> providerHouseType() {
        List<String> houseTypes = new ArrayList<>();
        houseTypes.add("一居");
        houseTypes.add("二居");
        houseTypes.add("三居");
        houseTypes.add("四居+");
        return houseTypes;
    }

    // 房屋亮点
    public List<String> providerHighLight() {
        List<String> highlights = new ArrayList<>();
        highlights.add("认证公寓");
        highlights.add("押一付一");
        highlights.add("免中介费");
        highlights.add("近地铁");
        highlights.add("随时看房");
        return highlights;
    }

    // 楼层
    public List<String> providerFloor() {
        List<String> data = new ArrayList<>();
        data.add("低楼层");
        data.add("中楼层");
        data.add("高楼层");
        return data;
    }

    // 电梯楼层
    public List<String> providerElevator() {
        List<String> data = new ArrayList<>();
        data.add("有电梯");
        data.add("无电梯");
        return data;
    }

    // 房屋类型
    public List<String> providerHouseSourceType(boolean isLifePayAllShow) {
        List<String> data = new ArrayList<>();
        data.add("普通住宅");
        // With isLifePayAllShow true the list holds just the first option; false adds the
        // apartment option as a second entry.
        if (!isLifePayAllShow) {
            data.add("公寓");
        }
        return data;
    }

    // 信息来源
    public List<String> providerSource(boolean isLifePayAllShow) {
        List<String> data = new ArrayList<>();
        data.add("业主房源");
        if (!isLifePayAllShow) {
            data.add("公寓");
        }
        return data;
    }

    // 房屋面积
    public List<String> providerAreaSize() {
        List<String> data = new ArrayList<>();
        data.add("≤40㎡");
        data.add("40-60㎡");
        data.add("60-80㎡");
        data.add("80-100㎡");
        data.add("100-120㎡");
        data.add("≥120㎡");
        return data;
    }

    // 提供房屋设施图标resourceId
    public int getResId(Context context, String facility, boolean hasFacility) {
        // resId and uresId are parallel to R.array.house_facility: the facility at position i maps
        // to resId[i] when present and uresId[i] when absent, so the string array must keep this
        // order and hold no more than 13 entries.
        int[] resId = new int[]{R.mipmap.ic_bed, R.mipmap.ic_air, R.mipmap.ic_wifi, R.mipmap.ic_hotwater, R.mipmap
                .ic_range, R.mipmap.ic_desk, R.mipmap.ic_wardrobe, R.mipmap.ic_sofa, R.mipmap.ic_refrigerator, R
                .mipmap.ic_wash, R.mipmap.ic_tv, R.mipmap.ic_heating, R.mipmap.ic_gas};
        int[] uresId = new int[]{R.mipmap.ic_ubed, R.mipmap.ic_uair, R.mipmap.ic_uwifi, R.mipmap.ic_uhotwater, R
                .mipmap.ic_urange, R.mipmap.ic_udesk, R.mipmap.ic_uwardrobe, R.mipmap.ic_usofa, R.mipmap
                .ic_urefrigerator, R.mipmap.ic_uwash, R.mipmap.ic_utv, R.mipmap.ic_uheating, R.mipmap.ic_ugas};
        String[] facilities = context.getResources().getStringArray(R.array.house_facility);
        List<String> facilityList = Arrays.asList(facilities);
        int index = facilityList.indexOf(facility);
        // A name not in the array gives index -1 and returns 0 instead of a drawable id; e.g. the
        // third facility with hasFacility false returns ic_uwifi.
        return index < 0 ? 0 : hasFacility ? resId[index] : uresId[index];
    }

    // 提供公共设施图标resourceId
    public int getUnilitiesId(Context context, String utility, boolean hasUtility) {
        // Same scheme as getResId, here with eight entries aligned to R.array.public_utilities.
        int[] resId = new int[]{R.mipmap.ic_subway, R.mipmap.ic_elec, R.mipmap.ic_video, R.mipmap.ic_active, R.mipmap
                .ic_gym, R.mipmap.ic_park, R.mipmap.ic_store, R.mipmap.ic_bar};
        int[] uresId = new int[]{R.mipmap.ic_usubway, R.mipmap.ic_uelec, R.mipmap.ic_uvideo, R.mipmap.ic_uactive, R
                .mipmap.ic_ugym, R.mipmap.ic_upark, R.mipmap.ic_ustore, R.mipmap.ic_ubar};
        String[] facilities = context.getResources().getStringArray(R.array.public_utilities);
        List<String> facilityList = Arrays.asList(facilities);
        int index = facilityList.indexOf(utility);
        return index < 0 ? 0 : hasUtility ? resId[index] : uresId[index];
    }

    // 灵活的获取对应类型设备的数据资源
    public HashMap<String, Integer> getFeeResource(String deviceType) {
        // The four arrays are parallel to types; smart_lock reuses the electricity circle, color
        // and fade but has its own lock logo.
        String[] types = new String[]{"water_meter", "hot_water_meter", "ele_meter", "smart_lock"};
        int[] logoIds = new int[]{R.mipmap.ic_water_meter, R.mipmap.ic_hot_watermeter, R.mipmap.ic_elec_meter, R
                .mipmap.ic_lock};
        int[] circleIds = new int[]{R.drawable.circle_water, R.drawable.circle_hotwater, R.drawable.circle_electrict,
                R.drawable.circle_electrict};
        int[] colorids = new int[]{R.color.color_water, R.color.color_hotwater, R.color.color_electrict, R.color
                .color_electrict};
        int[] fadeIds = new int[]{R.drawable.fade_water, R.drawable.fade_hotwater, R.drawable.fade_electrict, R
                .drawable.fade_electrict};

        List<String> meterTypes = Arrays.asList(types);
        int index = meterTypes.indexOf(deviceType);
        // An unknown or null type falls back to index 0, so it is styled as a water meter rather
        // than failing.
        index = index < 0 ? 0 : index;

        HashMap<String, Integer> values = new HashMap<>();
        values.put("logoId", logoIds[index]);
        values.put("circleId", circleIds[index]);
        values.put("colorId", colorids[index]);
        values.put("fadeId", fadeIds[index]);
        return values;
    }

    // 灵活的获取对应类型设备的数据
    public String getDeviceName(String deviceType) {
        String[] types = new String[]{"water_meter", "hot_water_meter", "ele_meter", "smart_lock"};
        String[] typeNames = new String[]{"水表", "热水表", "电表", "门锁"};

        List<String> meterTypes = Arrays.asList(types);
        int index = meterTypes.indexOf(deviceType);
        // Same fallback as getFeeResource: an unknown type is named as a water meter, the first
        // entry.
        index = index < 0 ? 0 : index;
        return typeNames[index];
    }

    // 更新按时间拼接的字符串
    public void updateStringBuffer(StringBuffer sb, boolean... booleans) {
        int index = 0;
        final String[] weekdays = {"周一、", "周二、", "周三、", "周四、", "周五、", "周六、", "周天、",};
        for (int i = 0; i < booleans.length; i++) {
            if (booleans[i]) {
                index += 1;
                sb.append(weekdays[i]);
            }
        }
        // When all seven days are set, the whole buffer is cleared, including text it held before
        // this call, and replaced by the every-day label.
        if (index == 7) {
            sb.delete(0, sb.length());
            sb.append("每天、");
        }
    }

    /**
     * Levels map in steps of 25: 0–24, 25–49, 50–74, and anything else, including 75 and above or
     * a negative value, gives the fourth icon; e.g. 60 gives ic_electricity_3.
     */
    public int getBatteryResourceId(int cell) {
        if (cell >= 0 && cell < 25) {
            return R.mipmap.ic_electricity_1;
        } else if (cell >= 25 && cell < 50) {
            return R.mipmap.ic_electricity_2;
        } else if (cell >= 50 && cell < 75) {
            return R.mipmap.ic_electricity_3;
        }
        return R.mipmap.ic_electricity_4;
    }

    public int getSignalResourceId(int cell) {
        // 0 and 1 share the lowest icon, 2 to 4 each get their own, and any other value, including
        // negatives and 5 or more, gives ic_signal_5.
        if (cell == 0 || cell == 1) {
            return R.mipmap.ic_signal_1;
        } else if (cell == 2) {
            return R.mipmap.ic_signal_2;
        } else if (cell == 3) {
            return R.mipmap.ic_signal_3;
        } else if (cell == 4) {
            return R.mipmap.ic_signal_4;
        }
        return R.mipmap.ic_signal_5;
    }

    /**
     * Loaded only on the first getInstance call, so the single instance is created lazily under
     * class initialization.
     */
    private static class DataProviderHolder {
        private static final DataProvider singleton = new DataProvider();
    }
}
