/*
 * Keeps search keywords and visited cities as comma-terminated lists in two preference strings;
 * adds append only new entries, and reads split the string back into a list.
 */
package com.garreren.tenant.app.data;

import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchPref {
    private SearchPref() {
    }

    public static SearchPref get() {
        return SearchPrefHolder.singleton;
    }

    // 添加搜索历史
    public void add(String keyword) {
        String history = SharedPreferencesUtil.getInstance(App.getInstance()).getString("searchHistory");
        // 判断不包含该历史记录则添加
        if (!("," + history).contains("," + keyword + ",")) {
            history += keyword + ",";
        }
        SharedPreferencesUtil.getInstance(App.getInstance()).setString("searchHistory", history);
    }

    // 获取搜索历史记录
    public List<String> getHistory() {
        String data = SharedPreferencesUtil.getInstance(App.getInstance()).getString("searchHistory");
        String[] histories = data.split(",");
        // Splitting an empty string yields one empty element, hence the isEmpty guard; the
        // trailing comma leaves no empty last item because split drops trailing empty strings. The
        // returned list is fixed-size.
        return data.isEmpty() ? new ArrayList<String>() : Arrays.asList(histories);
    }

    // 添加历史城市
    public void addCity(String provinceName, String cityName, String townName) {
        String history = SharedPreferencesUtil.getInstance(App.getInstance()).getString("searchCity");
        // An entry is stored as "province·city·town,". The duplicate check looks for the city part.
        if (!history.contains("·" + cityName + "·")) {
            history += (provinceName + "·" + cityName + "·" + townName + ",");
        }
        SharedPreferencesUtil.getInstance(App.getInstance()).setString("searchCity", history);
    }

    // 获取历史城市记录
    public List<String> getCityHistory() {
        String data = SharedPreferencesUtil.getInstance(App.getInstance()).getString("searchCity");
        String[] histories = data.split(",");
        return data.isEmpty() ? new ArrayList<String>() : Arrays.asList(histories);
    }

    private static class SearchPrefHolder {
        private static final SearchPref singleton = new SearchPref();
    }
}
