/*
 * Drives a filter bar with three tabs: subject, rental type and rent. Each tab shows its holder's
 * view in one shared drop-down panel. The holders are built in the constructors, while the tab
 * views and the panel are bound in onFinishInflate, so the bar has to come from XML inflation
 * before it is used. A confirmed pick sets the tab label and its public flag, closes the panel,
 * and passes the values on to OnMenuViewClickListener. mTabRecorder tracks which tab is open, and
 * setTabClose recolours every tab from its flag when the panel closes.
 */
package com.garreren.tenant.app.widget.menu.menuview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.widget.menu.holder.RentHolder;
import com.garreren.tenant.app.widget.menu.holder.RentalTypeHolder;
import com.garreren.tenant.app.widget.menu.holder.SubjectHolder;

import java.math.BigDecimal;
import java.util.List;

public class ApartHouseMenuView extends LinearLayout {

    private static final int TAB_SUBJECT     = 0;
    private static final int TAB_RENTALTYPE  = 1;
    private static final int TAB_RENT        = 2;

    private       View       mPopupWindowView;
    private       TextView   tv_subject, tv_rentalType, tv_rent;
    private       ImageView  iv_subject, iv_rentalType, iv_rent;

    /**
     * These flags are public, so other code can change them, but the tab colours only reflect a
     * change at the next dismiss, when setTabClose reads them.
     */
    public boolean isSubject, isRentalType, isRent;

    private Context                mContext;
    private SubjectHolder          subjectHolder;
    private RentalTypeHolder       rentTypeHolder;
    private RentHolder             rentHolder;
    private RelativeLayout         mContentLayout;
    private RelativeLayout         mMainContentLayout;
    /**
     * Holds the index of the open tab, or -1 when no panel is shown. popUpWindow uses it to dim
     * the previously open tab.
     */
    private int                    mTabRecorder = -1;
    private OnMenuViewClickListener onMenuViewClickListener;

    public ApartHouseMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ApartHouseMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Called from both constructors, before onFinishInflate binds the tab views. The callbacks use
     * those views, so a holder must not report a pick before inflation.
     */
    private void init() {

        subjectHolder = new SubjectHolder(mContext);
        subjectHolder.setOnSubjectTypeClickListener(new SubjectHolder.OnSubjectTypeClickListener() {
            @Override
            public void onSureClick(int type, List<String> selects, List<Long> checkIds,
                                    Double value, String extra) {
                // A null or empty extra shows "不限". ITEM_NEARBY shows extra unchanged, and other
                // types drop the last character, so "abcd" shows "abc". Any extra that contains
                // "不限" clears isSubject.
                if (!TextUtils.isEmpty(extra)) {
                    if (type == SubjectHolder.ITEM_NEARBY) {
                        tv_subject.setText(
                                extra.substring(0, extra.length()));
                    } else {
                        tv_subject.setText(
                                extra.substring(0, extra.length() - 1));
                    }
                    if (extra.contains("不限")) {
                        isSubject = false;
                    } else {
                        isSubject = true;
                    }
                } else {
                    tv_subject.setText("不限");
                    isSubject = false;
                }

                dismissPopupWindow();

                // Unlike the label update above, extra is not passed to the host. The listener is
                // not null-checked, so it must be set before any pick.
                onMenuViewClickListener.onSubjectSureClick(type, selects, checkIds, value);
            }

            @Override
            public void onLineClick(Long lineId) {
                onMenuViewClickListener.onLineClick(lineId);
            }

            @Override
            public void onDistrictClick(String districtId) {
                onMenuViewClickListener.onDistrictClick(districtId);
            }
        });

        rentTypeHolder = new RentalTypeHolder(mContext);
        // Every rental-type pick sets isRentalType to true, whatever was chosen. The text only
        // labels the tab, and the host receives rentalType.
        rentTypeHolder.setOnSortItemClickListener((text, rentalType) -> {
            tv_rentalType.setText(text);
            isRentalType = true;
            dismissPopupWindow();

            onMenuViewClickListener.onRentalTypeClick(rentalType);
        });

        rentHolder = new RentHolder(mContext);
        // Only content exactly equal to "不限" clears isRent, and content must be non-null because
        // equals is called on it. The host receives only min and max.
        rentHolder.setOnRentItemClickListener((min, max, content) -> {
            tv_rent.setText(content);
            isRent = !content.equals("不限");
            dismissPopupWindow();

            onMenuViewClickListener.onRangeClick(min, max);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the bar layout under this view. The findViewById calls below depend on it
        // having run first.
        inflate(mContext, R.layout.layout_apart_house_menu, this);

        tv_subject = findViewById(R.id.tv_subject);
        tv_rentalType = findViewById(R.id.tv_rentalType);
        tv_rent = findViewById(R.id.tv_rent);

        iv_subject = findViewById(R.id.iv_subject);
        iv_rentalType = findViewById(R.id.iv_rentalType);
        iv_rent = findViewById(R.id.iv_rent);

        mContentLayout = findViewById(R.id.rl_content);
        // A null root keeps the panel detached until extendsContent adds it to mContentLayout.
        mPopupWindowView = inflate(mContext, R.layout.layout_menu_content,
                null);
        mMainContentLayout = mPopupWindowView.findViewById(R.id.rl_main);

        //按钮点击事件
        findViewById(R.id.subjectMenu).setOnClickListener(v -> {
            handleClickSubjectView();
        });
        findViewById(R.id.rentalTypeMenu).setOnClickListener(v -> {
            handleClickRentalTypeView();
        });
        findViewById(R.id.rentMenu).setOnClickListener(v -> {
            handleClickRentView();
        });

        //下拉出来的内容点击事件
        mContentLayout.setOnClickListener(v -> dismissPopupWindow());

    }

    /**
     * 展示分类条件菜单
     */
    private void handleClickSubjectView() {
        // Clearing the panel first lets a holder root be re-added without an existing parent.
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(subjectHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_SUBJECT);
    }

    /**
     * 展示租赁方式菜单
     */
    private void handleClickRentalTypeView() {
        // The panel is cleared before adding, because a holder root that still has a parent cannot
        // be added again.
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(rentTypeHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_RENTALTYPE);
    }

    /**
     * 展示租金条件菜单
     */
    private void handleClickRentView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(rentHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_RENT);
    }



    /**
     * -1 means no tab is open. Otherwise the open tab is reverted before the new one is marked
     * open.
     */
    private void popUpWindow(int index) {
        // For example, switching from rental type (1) to rent (2) dims tab 1, re-adds the panel,
        // highlights tab 2 and stores 2. From -1, the dim step is skipped.
        if (mTabRecorder != -1) {
            resetTabExtend(mTabRecorder);
        }
        extendsContent();
        setTabExtend(index);
        mTabRecorder = index;
    }

    /**
     * 初始化TabView
     */
    private void resetTabExtend(int index) {
        // An index that matches no branch, such as -1, leaves every tab unchanged.
        if (index == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_subject.setImageResource(R.mipmap.ic_menu_close);
        } else if (index == TAB_RENTALTYPE) {
            tv_rentalType.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_rentalType.setImageResource(R.mipmap.ic_menu_close);
        } else if (index == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_rent.setImageResource(R.mipmap.ic_menu_close);
        }
    }

    private void extendsContent() {
        // The panel is removed before it is added again, so switching tabs while the panel is open
        // never adds a view that already has this parent.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    private void setTabExtend(int index) {
        if (index == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_subject.setImageResource(R.mipmap.ic_menu_open);
        } else if (index == TAB_RENTALTYPE) {
            tv_rentalType.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_rentalType.setImageResource(R.mipmap.ic_menu_open);
        } else if (index == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_rent.setImageResource(R.mipmap.ic_menu_open);
        }
    }

    /**
     * Setting -1 tells the next popUpWindow there is no open tab to dim, because setTabClose has
     * just recoloured all of them.
     */
    private void dismissPopupWindow() {
        mContentLayout.removeAllViews();
        mTabRecorder = -1;
        setTabClose();
    }


    /**
     * 收缩MenuBar
     */
    private void setTabClose() {
        // Each tab's text colour comes from its flag, and all three arrows are set to closed.
        tv_subject.setTextColor(isSubject ? getResources().getColor(R.color.text_checked_color) :
                                getResources().getColor(R.color.text_color_second));
        iv_subject.setImageResource(R.mipmap.ic_menu_close);
        tv_rentalType.setTextColor(isRentalType ? getResources().getColor(R.color.text_checked_color) :
                                   getResources().getColor(R.color.text_color_second));
        iv_rentalType.setImageResource(R.mipmap.ic_menu_close);
        tv_rent.setTextColor(isRent ? getResources().getColor(R.color.text_checked_color) :
                             getResources().getColor(R.color.text_color_second));
        iv_rent.setImageResource(R.mipmap.ic_menu_close);
    }

    /*
     * 对外接口
     */
    public void setMetro(List<Metro> metros) {
        // These forward location data to subjectHolder. They can be called before inflation,
        // because init creates the holder in the constructor.
        subjectHolder.setMetro(metros);
    }

    public void setStation(List<Station> stations) {
        subjectHolder.setStation(stations);
    }

    public void setDistrict(List<District> districts) {
        subjectHolder.setDistrict(districts);
    }

    public void setBusiness(List<Business> businesses) {
        subjectHolder.setBusiness(businesses);
    }

    /**
     * Only the holder's items change. The tab label and isRentalType stay as they are until the
     * user picks an item.
     */
    public void updateRentalType(int rentalType) {
        rentTypeHolder.updateItems(rentalType);
    }

    public void setOnMenuViewClickListener(OnMenuViewClickListener onMenuViewClickListener) {
        this.onMenuViewClickListener = onMenuViewClickListener;
    }

    /**
     * Callbacks carry only the chosen values. Labels and flags have already been updated, and the
     * panel has been closed, before each call.
     */
    public interface OnMenuViewClickListener {

        void onSubjectSureClick(int type, List<String> selects, List<Long> checkIds,
                                Double value);

        void onLineClick(Long id);

        void onDistrictClick(String districtId);

        void onRentalTypeClick(String type);

        void onRangeClick(BigDecimal min, BigDecimal max);
    }
}
