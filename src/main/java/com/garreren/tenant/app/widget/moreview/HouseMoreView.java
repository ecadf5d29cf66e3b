/*
 * A pop-up panel of six tag groups (house type, highlights, floor, elevator, source type, source)
 * whose choices are turned into filter values for a listener. init inflates the layout, fills each
 * group from DataProvider and optionally preselects first tags based on the two flags. Confirm
 * converts each group's selected positions into its own value form and builds a comma-joined text
 * of every chosen label. Reset clears all groups and sends the same empty values that confirm
 * produces when nothing is selected. The listener must be set before either button is tapped.
 */
package com.garreren.tenant.app.widget.moreview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HouseMoreView extends LinearLayout {

    private TagFlowLayout houseTypeTag;
    private TagFlowLayout highLightTag;
    private TagFlowLayout floorTag;
    private TagFlowLayout elevatorTag;
    private TagFlowLayout houseSourceTypeTag;
    private TagFlowLayout sourceTag;

    private List<String> houseTypeList = new ArrayList<>();
    private List<String> highLightList = new ArrayList<>();
    private List<String> floorList = new ArrayList<>();
    private List<String> elevatorList = new ArrayList<>();
    private List<String> houseSourceList = new ArrayList<>();
    private List<String> sourceList = new ArrayList<>();

    /**
     * Indexed by sourceTag position in the confirm handler: position 0 maps to "landlord", 1 to
     * "apartment".
     */
    private String[] sourceType = {"landlord", "apartment"};

    private Context mContext;
    private LayoutInflater mInflater;

    private OnMoreViewClickListener onMoreViewClickListener;

    /**
     * Chooses which source-type and source tag lists DataProvider returns, and whether the first
     * tag of each starts selected.
     */
    private boolean isHouse;

    /**
     * When true, the first house-type tag starts selected.
     */
    private boolean isOnlyRoom;

    /**
     * The XML constructor never sets the flags, so both stay false and no tag is preselected.
     */
    public HouseMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HouseMoreView(Context context, boolean isHouse, boolean isOnlyRoom) {
        super(context);
        mContext = context;
        // The flags are assigned before init runs because init reads them to load lists and
        // preselect tags.
        this.isHouse = isHouse;
        this.isOnlyRoom = isOnlyRoom;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so explicit MATCH_PARENT sizes are passed to addView.
        View view = mInflater.inflate(R.layout.layout_house_more, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        houseTypeTag = findViewById(R.id.houseTypeTag);
        houseTypeList.addAll(DataProvider.getInstance().providerHouseType());
        houseTypeTag.setAdapter(new TagAdapter<String>(houseTypeList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, houseTypeTag, false);
                view.setText(s);
                return view;
            }
        });
        if (isOnlyRoom) {
            // Preselection happens after setAdapter so the adapter exists to receive it.
            houseTypeTag.getAdapter().setSelectedList(0);
        }

        highLightTag = findViewById(R.id.highLightTag);
        highLightList.addAll(DataProvider.getInstance().providerHighLight());
        highLightTag.setAdapter(new TagAdapter<String>(highLightList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, highLightTag, false);
                view.setText(s);
                return view;
            }
        });

        floorTag = findViewById(R.id.floorTag);
        floorList.addAll(DataProvider.getInstance().providerFloor());
        floorTag.setAdapter(new TagAdapter<String>(floorList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, floorTag, false);
                view.setText(s);
                return view;
            }
        });

        elevatorTag = findViewById(R.id.elevatorTag);
        elevatorList.addAll(DataProvider.getInstance().providerElevator());
        elevatorTag.setAdapter(new TagAdapter<String>(elevatorList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, elevatorTag, false);
                view.setText(s);
                return view;
            }
        });

        houseSourceTypeTag = findViewById(R.id.houseSourceTypeTag);
        houseSourceList.addAll(DataProvider.getInstance().providerHouseSourceType(isHouse));
        houseSourceTypeTag.setAdapter(new TagAdapter<String>(houseSourceList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, houseSourceTypeTag, false);
                view.setText(s);
                return view;
            }
        });
        if (isHouse) {
            houseSourceTypeTag.getAdapter().setSelectedList(0);
        }

        sourceTag = findViewById(R.id.sourceTag);
        sourceList.addAll(DataProvider.getInstance().providerSource(isHouse));
        sourceTag.setAdapter(new TagAdapter<String>(sourceList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag, sourceTag, false);
                view.setText(s);
                return view;
            }
        });
        if (isHouse) {
            sourceTag.getAdapter().setSelectedList(0);
        }

        //点击确定
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Collects the label of every selected tag followed by a comma, in group order; with
            // nothing selected it stays empty.
            StringBuffer sb = new StringBuffer();
            List<Integer> houseTypeData = new ArrayList<>();
            // House types are reported as one-based positions: tags 0 and 2 selected give [1, 3].
            fillSelectList(houseTypeData,houseTypeList,houseTypeTag.getSelectedList(),0,sb);
            List<String> highLightData = new ArrayList<>();
            fillSelectList(highLightData,highLightList,highLightTag.getSelectedList(),1,sb);

            String floor = "";
            if (floorTag.getSelectedList().size() > 0) {
                List<Integer> tempList = new ArrayList<>(floorTag.getSelectedList());
                int position = tempList.get(0);
                // Position 0 is "low", 1 is "middle", and any later position is "high".
                floor = position == 0 ? "low" : position == 1 ? "middle" : "high";
                // The label text is taken from a fresh DataProvider floor list, not from
                // floorList.
                sb.append(DataProvider.getInstance().providerFloor().get(position) + ",");
            }
            // Kept null when no elevator tag is chosen, so the listener can tell "no preference"
            // apart from false; position 0 means true.
            Boolean elevator = null;
            if (elevatorTag.getSelectedList().size() > 0) {
                List<Integer> tempList = new ArrayList<>(elevatorTag.getSelectedList());
                int position = tempList.get(0);
                elevator = position == 0;
                sb.append(elevator ? "有电梯," : "无电梯,");
            }
            String houseSourceType = "";
            if (houseSourceTypeTag.getSelectedList().size() > 0) {
                List<Integer> tempList = new ArrayList<>(houseSourceTypeTag.getSelectedList());
                int position = tempList.get(0);
                // Position 0 maps to "house"; every other position maps to "apartment", with a
                // matching label appended.
                houseSourceType = position == 0 ? "house" : "apartment";
                sb.append(position == 0 ? "普通住宅," : "公寓,");
            }
            List<String> sourceTypeData = new ArrayList<>();
            // Every selected source tag is reported, unlike floor, elevator and source type, which
            // use only the first selection.
            for (int position : sourceTag.getSelectedList()) {
                sourceTypeData.add(sourceType[position]);
                sb.append(sourceList.get(position) + ",");
            }
            onMoreViewClickListener.onSureClick(houseTypeData, highLightData, floor, elevator, houseSourceType, sourceTypeData, sb.toString());
        });

        //重置
        findViewById(R.id.tv_clear).setOnClickListener(v -> {
            // Clearing also removes the preselections made from isHouse and isOnlyRoom.
            clear(houseTypeTag, highLightTag, floorTag, elevatorTag, houseSourceTypeTag, sourceTag);
            // These are the same values confirm sends when no group has a selection.
            onMoreViewClickListener.onSureClick(new ArrayList<>(), new ArrayList<String>(), "", null, "", new ArrayList<String>(), "");
        });
    }

    /**
     * resultList is untyped so one helper can fill both Integer and String lists: type 0 adds
     * position + 1, any other type adds the tag text. The tag text is appended to sb in both
     * cases.
     */
    private void fillSelectList(List resultList ,List<String> data,Set<Integer> selectSet,int type ,StringBuffer sb) {
        for (int position : selectSet) {
            if (type == 0) {
                resultList.add(position + 1);
            } else {
                resultList.add(data.get(position));
            }
            sb.append(data.get(position) + ",");
        }
    }

    /**
     * Empties each layout's selected set and notifies its adapter so the tags redraw as
     * unselected.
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
        void onSureClick(List<Integer> houseTypeData, List<String> highLightData, String floor,
                         Boolean elevator, String houseSourceType, List<String> sourceTypeData,
                         String detail);
    }
}
