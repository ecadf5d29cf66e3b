package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;
import android.view.View;

import com.garreren.tenant.app.data.DataProvider;
import com.garreren.tenant.app.inter.OnRentItemClickListener;

import java.math.BigDecimal;

/**
 * Rent ranges from R.array.ranges. A label "a-b元" gives a to b, "a元以下" up to a, "a元以上" from a;
 * "不限" gives no bounds. A bound that is open is null.
 */
public class RentHolder extends BaseWidgetHolder {

    private OnRentItemClickListener onRentItemClickListener;

    public RentHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        return initList(DataProvider.getInstance().providerRents(mContext), position -> {
            String text = mRanges.get(position).getText();
            String range = text.replace("元", "");
            BigDecimal from = null;
            BigDecimal to = null;
            if (range.contains("-")) {
                from = new BigDecimal(range.substring(0, range.indexOf("-")));
                to = new BigDecimal(range.substring(range.indexOf("-") + 1));
            } else if (range.endsWith("以下")) {
                to = new BigDecimal(range.replace("以下", ""));
            } else if (range.endsWith("以上")) {
                from = new BigDecimal(range.replace("以上", ""));
            }
            onRentItemClickListener.onItemClick(from, to, text);
        });
    }

    public void setOnRentItemClickListener(OnRentItemClickListener onRentItemClickListener) {
        this.onRentItemClickListener = onRentItemClickListener;
    }
}
