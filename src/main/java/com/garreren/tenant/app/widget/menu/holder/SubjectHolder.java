/*
 * Builds a three-tab location filter panel (area, subway, nearby) and reports the user's choice
 * through OnSubjectTypeClickListener. initView inflates the layout and wires five RecyclerView
 * lists. The district and metro lists are single-choice, and their clicks ask the listener to load
 * the second-level business or station list, which arrives back through setBusiness or setStation.
 * mPosition records the visible tab, and the confirm button reads selections only from that tab's
 * lists. Every set* method puts a selected "不限" head at index 0 before adding the supplied items,
 * and the click handlers rely on that slot.
 */
package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.BusinessAdapter;
import com.garreren.tenant.app.adapter.DistrictAdapter;
import com.garreren.tenant.app.adapter.MetroAdapter;
import com.garreren.tenant.app.adapter.NearbyAdapter;
import com.garreren.tenant.app.adapter.StationAdapter;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.NearBy;
import com.garreren.tenant.app.entity.data.Station;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the selection state for all three tabs at once, so switching tabs keeps earlier picks
 * until the clear button resets them.
 */
public class SubjectHolder extends BaseWidgetHolder {

    /**
     * Only one of these three panels is visible at a time, as chosen in updateState.
     */
    private LinearLayout areaContainer, subwayContainer, nearByContainer;
    private LinearLayout ll_clear;
    private TextView tv_area, tv_subway, tv_nearby;
    /**
     * Index of the active tab, one of ITEM_AREA, ITEM_SUBWAY or ITEM_NEARBY, and it starts on the
     * area tab; the confirm handler branches on it.
     */
    private int mPosition = 0;
    public static final int ITEM_AREA = 0;
    public static final int ITEM_SUBWAY = 1;
    public static final int ITEM_NEARBY = 2;
    private DistrictAdapter districtAdapter;
    private BusinessAdapter businessAdapter;
    private MetroAdapter metroAdapter;
    private StationAdapter stationAdapter;
    private NearbyAdapter nearbyAdapter;
    private List<District> districtList;
    private List<Business> businessList;
    private List<Station> stationList;
    private List<Metro> metroList;
    private List<NearBy> nearbyData;
    /**
     * Receives district and line clicks as well as confirm and clear results; it must be set
     * before any of those clicks happen.
     */
    private OnSubjectTypeClickListener onSubjectTypeClickListener;

    public SubjectHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Creates every list and adapter, so the public set* methods work only after this has run.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_subject, null);
        areaContainer = view.findViewById(R.id.areaContainer);
        subwayContainer = view.findViewById(R.id.subwayContainer);
        nearByContainer = view.findViewById(R.id.nearByContainer);
        tv_area = view.findViewById(R.id.tv_area);
        tv_subway = view.findViewById(R.id.tv_subway);
        tv_nearby = view.findViewById(R.id.tv_nearby);
        ll_clear = view.findViewById(R.id.ll_clear);
        initAreaData(view);
        // handlerNearBy fills nearbyData from a string resource, and that list object is the one
        // the adapter displays.
        nearbyAdapter = new NearbyAdapter(mContext, R.layout.item_nearby, handlerNearBy());
        RecyclerView nearByRv = view.findViewById(R.id.nearByRightRv);
        nearByRv.setLayoutManager(new LinearLayoutManager(mContext));
        nearByRv.setAdapter(nearbyAdapter);
        nearbyAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single choice: exactly the tapped row ends up selected, and tapping an already
                // selected row keeps it selected.
                for (int i = 0; i < nearbyData.size(); i++) {
                    nearbyData.get(i).setSelect(i == position);
                }
                nearbyAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Each tab label switches both the visible panel and mPosition, which decides what confirm
        // reports.
        view.findViewById(R.id.tv_area).setOnClickListener(v -> updateState(ITEM_AREA));
        view.findViewById(R.id.tv_subway).setOnClickListener(v -> updateState(ITEM_SUBWAY));
        view.findViewById(R.id.tv_nearby).setOnClickListener(v -> updateState(ITEM_NEARBY));
        // An empty handler that still makes the root view consume taps.
        view.setOnClickListener(v -> {
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // distance stays null unless the nearby tab is active and one of its rows is selected.
            Double distance = null;
            List<Long> stationIds = new ArrayList<>();
            List<String> business = new ArrayList<>();
            StringBuffer stringBuffer = new StringBuffer();
            // For the area and subway tabs, a selected head at index 0 contributes only its label
            // to the text and stops the loop with the list left empty. Otherwise each selected
            // item adds its name plus "、" to the text and its value to the list; for example, with
            // B and C selected the text is "B、C、".
            if (mPosition == ITEM_AREA) {
                for (int i = 0; i < businessList.size(); i++) {
                    if (businessList.get(i).isSelect()) {
                        stringBuffer.append(businessList.get(i).getTradingArea() + "、");
                        // Clicking any non-head row deselects the head, so reaching this break
                        // means the head alone is selected.
                        if (i == 0) {
                            break;
                        }
                        business.add(businessList.get(i).getTradingArea());
                    }
                }
            } else if (mPosition == ITEM_SUBWAY) {
                for (int i = 0; i < stationList.size(); i++) {
                    if (stationList.get(i).isSelect()) {
                        stringBuffer.append(stationList.get(i).getStationName() + "、");
                        if (i == 0) {
                            break;
                        }
                        stationIds.add(stationList.get(i).getId());
                    }
                }
            } else {
                // Nearby is single choice, so the first selected row is the only one.
                for (int i = 0; i < nearbyData.size(); i++) {
                    if (nearbyData.get(i).isSelect()) {
                        // The distance is the row's 1-based index, not a value parsed from its
                        // label: selecting the third row (i = 2) gives 3.0.
                        distance = Double.valueOf("" + (i + 1));
                        stringBuffer.append(nearbyData.get(i).getDistance());
                        break;
                    }
                }
            }
            // tag is mPosition, so the receiver can tell which of business, stationIds or distance
            // applies.
            onSubjectTypeClickListener.onSureClick(mPosition, business, stationIds, distance, stringBuffer.toString());
        });
        // Returns every tab to its head selection and tells the listener with tag -1. mPosition
        // and the visible tab do not change.
        ll_clear.setOnClickListener(v -> {
            for (int i = 0; i < districtList.size(); i++) {
                districtList.get(i).setSelected(i == 0);
            }
            districtAdapter.notifyDataSetChanged();
            // Clearing the second-level lists leaves each with only its selected head, because
            // setBusiness and setStation re-add it.
            setBusiness(new ArrayList<>());
            for (int i = 0; i < metroList.size(); i++) {
                metroList.get(i).setSelect(i == 0);
            }
            metroAdapter.notifyDataSetChanged();
            setStation(new ArrayList<>());
            for (int i = 0; i < nearbyData.size(); i++) {
                nearbyData.get(i).setSelect(i == 0);
            }
            nearbyAdapter.notifyDataSetChanged();
            // This text keeps its trailing separator exactly as written, and the receiver gets it
            // unchanged.
            onSubjectTypeClickListener.onSureClick(-1, new ArrayList<>(), new ArrayList<>(), null, "不限,");
        });
        return view;
    }

    /**
     * Builds the four area and subway lists; each list object is shared with its adapter, so later
     * set* calls mutate it in place.
     */
    private void initAreaData(View view) {
        districtList = new ArrayList<>();
        districtAdapter = new DistrictAdapter(mContext, R.layout.item_area, districtList);
        RecyclerView areaMiddleRv = view.findViewById(R.id.areaMiddleRv);
        areaMiddleRv.setLayoutManager(new LinearLayoutManager(mContext));
        areaMiddleRv.setAdapter(districtAdapter);
        districtAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single choice, then the listener is asked for the district's business areas,
                // which should come back through setBusiness.
                for (int i = 0; i < districtList.size(); i++) {
                    districtList.get(i).setSelected(i == position);
                }
                districtAdapter.notifyDataSetChanged();
                onSubjectTypeClickListener.onDistrictClick(districtList.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The business list starts empty and gets its head only when setBusiness or setDistrict
        // runs.
        businessList = new ArrayList<>();
        businessAdapter = new BusinessAdapter(mContext, R.layout.item_area, businessList);
        RecyclerView areaRightRv = view.findViewById(R.id.areaRightRv);
        areaRightRv.setLayoutManager(new LinearLayoutManager(mContext));
        areaRightRv.setAdapter(businessAdapter);
        businessAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Multi-choice with an exclusive head. Tapping a non-head row clears the head and
                // toggles that row; tapping the head selects it alone. With [head, A] and the head
                // selected, tapping A twice leaves nothing selected.
                if (position != 0) {
                    businessList.get(0).setSelect(false);
                    businessAdapter.notifyItemChanged(0);
                    businessList.get(position).setSelect(!businessList.get(position).isSelect());
                    businessAdapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < businessList.size(); i++) {
                        businessList.get(i).setSelect(i == 0);
                    }
                    businessAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The line list on the subway tab is single choice and drives the station list.
        metroList = new ArrayList<>();
        metroAdapter = new MetroAdapter(mContext, R.layout.item_area, metroList);
        RecyclerView areaLeftSubway = view.findViewById(R.id.subwayMiddleRv);
        areaLeftSubway.setLayoutManager(new LinearLayoutManager(mContext));
        areaLeftSubway.setAdapter(metroAdapter);
        metroAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < metroList.size(); i++) {
                    metroList.get(i).setSelect(i == position);
                }
                metroAdapter.notifyDataSetChanged();
                // The id is converted to Long through its string form, so it must print as a valid
                // long.
                onSubjectTypeClickListener.onLineClick(Long.valueOf(metroList.get(position).getId() + ""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Stations follow the same exclusive-head multi-choice rule as business areas.
        stationList = new ArrayList<>();
        stationAdapter = new StationAdapter(mContext, R.layout.item_area, stationList);
        RecyclerView areaRightSubway = view.findViewById(R.id.subwayRightRv);
        areaRightSubway.setLayoutManager(new LinearLayoutManager(mContext));
        areaRightSubway.setAdapter(stationAdapter);
        stationAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only index 0 is special, which depends on setStation always inserting the head
                // first.
                if (position != 0) {
                    stationList.get(0).setSelect(false);
                    stationAdapter.notifyItemChanged(0);
                    stationList.get(position).setSelect(!stationList.get(position).isSelect());
                    stationAdapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < stationList.size(); i++) {
                        stationList.get(i).setSelect(i == 0);
                    }
                    stationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Shows exactly one container and highlights its label; the other two are hidden and greyed.
     */
    private void updateState(int position) {
        mPosition = position;
        areaContainer.setVisibility(position == ITEM_AREA ? View.VISIBLE : View.GONE);
        subwayContainer.setVisibility(position == ITEM_SUBWAY ? View.VISIBLE : View.GONE);
        nearByContainer.setVisibility(position == ITEM_NEARBY ? View.VISIBLE : View.GONE);
        // Resources.getColor(int) is the deprecated single-argument form and resolves the color
        // without a theme.
        tv_area.setTextColor(mContext.getResources().getColor(position == ITEM_AREA ? R.color.text_checked_color : R.color.text_color_second));
        tv_subway.setTextColor(mContext.getResources().getColor(position == ITEM_SUBWAY ? R.color.text_checked_color : R.color.text_color_second));
        tv_nearby.setTextColor(mContext.getResources().getColor(position == ITEM_NEARBY ? R.color.text_checked_color : R.color.text_color_second));
    }

    public void setOnSubjectTypeClickListener(OnSubjectTypeClickListener onSubjectTypeClickListener) {
        this.onSubjectTypeClickListener = onSubjectTypeClickListener;
    }

    /**
     * Builds a fresh list with one NearBy per resource string, selecting the first entry, and
     * stores it in nearbyData for the click handlers.
     */
    private List<NearBy> handlerNearBy() {
        nearbyData = new ArrayList<>();
        String[] nearBy = mContext.getResources().getStringArray(R.array.nearby_data);
        for (int i = 0; i < nearBy.length; i++) {
            nearbyData.add(new NearBy(nearBy[i], i == 0));
        }
        return nearbyData;
    }

    /**
     * The clear, head and addAll steps replace the contents in place, so the adapter sees the new
     * data without being reassigned. The head is added before the items so that it sits at index
     * 0.
     */
    public void setMetro(List<Metro> metroList) {
        this.metroList.clear();
        handlerMetroHead();
        this.metroList.addAll(metroList);
        metroAdapter.notifyDataSetChanged();
    }

    /**
     * Passing an empty list leaves only the selected head, which is how the clear action and
     * setDistrict reset the list.
     */
    public void setStation(List<Station> stationList) {
        this.stationList.clear();
        handlerHeadData();
        this.stationList.addAll(stationList);
        stationAdapter.notifyDataSetChanged();
    }

    /**
     * Loading new districts also resets the business list, because the old business areas belong
     * to the previous district choice.
     */
    public void setDistrict(List<District> districtList) {
        this.districtList.clear();
        handlerDistrictHead();
        this.districtList.addAll(districtList);
        districtAdapter.notifyDataSetChanged();
        setBusiness(new ArrayList<>());
    }

    /**
     * Resets the business list to the head plus the given items, all unselected except the head
     * unless the items carry their own flags.
     */
    public void setBusiness(List<Business> businessList) {
        this.businessList.clear();
        handlerBusiness();
        this.businessList.addAll(businessList);
        businessAdapter.notifyDataSetChanged();
    }

    /**
     * Each handler*Head method appends one pre-selected placeholder and must run right after the
     * list is cleared so that it lands at index 0.
     */
    private void handlerDistrictHead() {
        District district = new District();
        district.setName("不限");
        district.setSelected(true);
        districtList.add(district);
    }

    private void handlerMetroHead() {
        Metro metro = new Metro();
        metro.setLineName("不限");
        metro.setSelect(true);
        metroList.add(metro);
    }

    private void handlerHeadData() {
        Station station = new Station();
        station.setStationName("不限");
        station.setSelect(true);
        stationList.add(station);
    }

    private void handlerBusiness() {
        Business business = new Business();
        business.setTradingArea("不限");
        business.setSelect(true);
        businessList.add(business);
    }

    /**
     * Lets the owner open the panel directly on the nearby tab.
     */
    public void selectNearBy() {
        updateState(ITEM_NEARBY);
    }

    /**
     * Left empty: content is pushed through the set* methods instead.
     */
    @Override
    public void refreshView(Object content) {

    }

    /**
     * Callbacks raised from the click handlers above.
     */
    public interface OnSubjectTypeClickListener {

        /**
         * Receives the tapped district's id, including the head row's id when the head is tapped.
         */
        public void onDistrictClick(String districtId);

        /**
         * Receives the tapped line's id, converted to Long.
         */
        public void onLineClick(Long id);

        /**
         * tag is a tab constant, or -1 from the clear button; text is the display string built for
         * the chosen options.
         */
        public void onSureClick(int tag, List<String> business, List<Long> stationId, Double distance, String text);

    }
}
