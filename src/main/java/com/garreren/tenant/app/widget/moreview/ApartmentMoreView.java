/*
 * A pop-up panel for picking one apartment area range from tags supplied by DataProvider and
 * reporting it as a label plus lower and upper bounds. The confirm button turns the first selected
 * tag into a BigDecimal range and passes it to the registered listener. The reset button clears
 * the tags and reports the fixed label with no bounds. A listener must be set through
 * setOnMoreViewClickListener before either button is tapped.
 */
package com.garreren.tenant.app.widget.moreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.DataProvider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ApartmentMoreView extends LinearLayout {

    private TagFlowLayout areaTag;

    private List<String> areas;

    private Context mContext;
    private LayoutInflater mInflater;

    private OnMoreViewClickListener onMoreViewClickListener;

    public ApartmentMoreView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the root's XML layout params are not applied; addView gives
        // the content explicit MATCH_PARENT sizes instead.
        View view = mInflater.inflate(R.layout.layout_apartment_more, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        areaTag = findViewById(R.id.areaTag);
        // The same list backs the adapter and the confirm handler, so tag positions index straight
        // into it.
        areas = DataProvider.getInstance().providerAreaSize();
        areaTag.setAdapter(new TagAdapter<String>(areas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, areaTag, false);
                view.setText(s);
                return view;
            }
        });

        //点击确定
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The selection is a set of tag positions; only the first element in its iteration
            // order is used.
            Set<Integer> selectList = areaTag.getSelectedList();
            if (selectList.size() > 0) {
                List<Integer> tempList = new ArrayList<>(selectList);
                int position = tempList.get(0);
                // The first and last tags are open-ended: position 0 passes only a max of 40, and
                // the last position passes only a min of 120.
                if (position == 0) {
                    onMoreViewClickListener.onSureClick(areas.get(position), null, new BigDecimal("40"));
                } else if (position == areas.size() - 1) {
                    onMoreViewClickListener.onSureClick(areas.get(position), new BigDecimal("120"), null);
                } else {
                    // Middle tags are parsed from their text: a label such as "60-80㎡" loses the
                    // unit, splits on the dash and yields min 60 and max 80.
                    String[] areaArray = areas.get(position).replace("㎡", "").split("-");
                    onMoreViewClickListener.onSureClick(areas.get(position), new BigDecimal(areaArray[0]), new BigDecimal(areaArray[1]));
                }
            } else {
                // No selection reports the fixed label with both bounds null.
                onMoreViewClickListener.onSureClick("筛选", null, null);
            }
        });

        //重置
        findViewById(R.id.tv_clear).setOnClickListener(v -> {
            clear(areaTag);
            onMoreViewClickListener.onSureClick("筛选", null, null);
        });
    }

    /**
     * Empties each layout's selected set, then notifies the adapter so the tags redraw as
     * unselected; it accepts any number of layouts, including none.
     */
    private void clear(TagFlowLayout... tagFlowLayouts) {
        for (int i = 0; i < tagFlowLayouts.length; i++) {
            tagFlowLayouts[i].getSelectedList().clear();
            tagFlowLayouts[i].getAdapter().notifyDataChanged();
        }
    }

    public void setOnMoreViewClickListener(OnMoreViewClickListener onMoreViewClickListener) {
        this.onMoreViewClickListener = onMoreViewClickListener;
    }

    public interface OnMoreViewClickListener {
        void onSureClick(String areaName, BigDecimal minArea, BigDecimal maxArea);
    }
}
