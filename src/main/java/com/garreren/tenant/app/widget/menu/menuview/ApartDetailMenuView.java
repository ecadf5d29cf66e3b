/*
 * Drives a filter bar with three tabs. The subject and rent tabs show their holder's view inside
 * one shared drop-down panel, and the more tab only closes the panel and notifies the host. The
 * holders are built in the constructors, while the tab views and the panel are bound in
 * onFinishInflate, so the bar has to come from XML inflation before it is used. Each confirmed
 * pick updates a tab label and its isSubject/isRent flag, closes the panel and is passed on to
 * OnMenuViewClickListener. mTabRecorder tracks which tab is open, and closing the panel recolours
 * every tab from its flag.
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
import com.garreren.tenant.app.widget.menu.holder.SubjectHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 公寓详情菜单栏，区别于 {@link ApartHouseMenuView}：
 *      公寓详情界面的菜单栏包含了更多筛选条件
 *
 */

public class ApartDetailMenuView extends LinearLayout {

    /**
     * Tab indices, also accepted by performClick(int). mTabRecorder uses -1 for "no tab open".
     */
    private static final int TAB_SUBJECT  = 0;
    private static final int TAB_RENT     = 1;
    private static final int TAB_MORE     = 2;

    /**
     * Inflated once in onFinishInflate without a parent. It holds rl_main, where the current
     * holder's root is swapped in, and it is shown or hidden by adding it to or removing it from
     * mContentLayout.
     */
    private View               mPopupWindowView;
    private TextView           tv_subject, tv_rent, tv_more;
    private ImageView          iv_subject, iv_rent, iv_more;


    /**
     * Each flag is true while its tab holds a non-default choice. setTabClose reads these flags to
     * keep chosen tabs highlighted after the panel closes.
     */
    private boolean isSubject;
    private boolean isRent;
    private boolean isMore;


    private Context                mContext;
    private SubjectHolder          subjectHolder;
    private RentHolder             rentHolder;
    private RelativeLayout         mContentLayout;
    private RelativeLayout         mMainContentLayout;
    /**
     * Holds the index of the open tab, or -1 when the panel is closed. popUpWindow reads it to dim
     * the previous tab.
     */
    private int                    mTabRecorder = -1;
    private OnMenuViewClickListener onMenuViewClickListener;

    public ApartDetailMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ApartDetailMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Runs from both constructors, before onFinishInflate has set tv_subject and tv_rent. The
     * callbacks below use those fields, so they rely on inflation having finished before a holder
     * reports a pick.
     */
    private void init() {
        subjectHolder = new SubjectHolder(mContext);
        subjectHolder.setOnSubjectTypeClickListener(new SubjectHolder.OnSubjectTypeClickListener() {
            @Override
            public void onSureClick(int type, List<String> selects, List<Long> checkIds,
                                    Double value, String extra) {
                // A null or empty extra shows "不限" and clears the flag. For ITEM_NEARBY the whole
                // extra is shown. Any other type drops the last character, so a 4-character extra
                // shows its first 3.
                if (!TextUtils.isEmpty(extra)) {
                    if (type == SubjectHolder.ITEM_NEARBY) {
                        tv_subject.setText(
                                extra.substring(0, extra.length()));
                    } else {
                        tv_subject.setText(
                                extra.substring(0, extra.length() - 1));
                    }
                    // Any extra that contains "不限" counts as no filter, even when other text comes
                    // with it.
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

                // There is no null check, so setOnMenuViewClickListener must be called before any
                // holder can report a pick.
                onMenuViewClickListener.onSubjectSureClick(type, selects, checkIds, value, extra);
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
        rentHolder = new RentHolder(mContext);
        // Only content exactly equal to "不限" clears isRent. Content must be non-null, because
        // equals is called on it.
        rentHolder.setOnRentItemClickListener((min, max, content) -> {
            tv_rent.setText(content);
            isRent = !content.equals("不限");
            dismissPopupWindow();

            onMenuViewClickListener.onRangeClick(min, max, content);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the layout under this view. It must run before the findViewById calls below,
        // which search the inflated children.
        inflate(mContext, R.layout.layout_apartdetail_menu, this);

        tv_subject = findViewById(R.id.tv_subject);
        tv_rent = findViewById(R.id.tv_rent);
        tv_more = findViewById(R.id.tv_more);

        iv_subject = findViewById(R.id.iv_subject);
        iv_rent = findViewById(R.id.iv_rent);
        iv_more = findViewById(R.id.iv_more);


        mContentLayout = findViewById(R.id.rl_content);
        // A null root leaves the panel detached, so it can be attached and removed later by
        // extendsContent and dismissPopupWindow.
        mPopupWindowView = inflate(mContext, R.layout.layout_menu_content,
                null);
        mMainContentLayout = mPopupWindowView.findViewById(R.id.rl_main);

        //按钮点击事件
        findViewById(R.id.subjectMenu).setOnClickListener(v -> handleClickSubjectView());
        findViewById(R.id.rentMenu).setOnClickListener(v -> {
            handleClickRentView();
        });
        // The more tab never opens the panel. It closes any open panel first, so the bar is back
        // in its closed state before the host handles the click.
        findViewById(R.id.moreMenu).setOnClickListener(v -> {
            dismissPopupWindow();
            onMenuViewClickListener.onMoreClick();
        });

        //下拉出来的内容点击事件
        mContentLayout.setOnClickListener(v -> dismissPopupWindow());
    }

    /**
     * 展示分类条件菜单
     */
    private void handleClickSubjectView() {
        // Removing the previous holder first lets the same holder root be added again. A view with
        // a parent cannot be added twice.
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(subjectHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_SUBJECT);
    }

    /**
     * 展示租金条件菜单
     */
    private void handleClickRentView() {
        // The panel is cleared before adding, because a holder root that still has a parent cannot
        // be added again.
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(rentHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_RENT);
    }

    /**
     * The open tab is dimmed first so only one arrow shows open. mTabRecorder is reset to -1 on
     * dismiss, so it holds the open tab only.
     */
    private void popUpWindow(int index) {
        // For example, with subject open (mTabRecorder 0), tapping rent dims tab 0, puts the panel
        // back, highlights tab 1 and records 1. When nothing is open (-1), the reset step is
        // skipped.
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
        // Any index that matches no branch, including -1, leaves the tabs unchanged.
        if (index == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_subject.setImageResource(R.mipmap.ic_menu_close);
        } else if (index == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_rent.setImageResource(R.mipmap.ic_menu_close);
        } else if (index == TAB_MORE) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_more.setImageResource(R.mipmap.ic_menu_close);
        }
    }

    private void extendsContent() {
        // mPopupWindowView is removed before it is added again. Opening one tab while another is
        // open would otherwise add a view that already has this parent.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    private void setTabExtend(int index) {
        if (index == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_subject.setImageResource(R.mipmap.ic_menu_open);
        } else if (index == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_rent.setImageResource(R.mipmap.ic_menu_open);
        } else if (index == TAB_MORE) {
            tv_more.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_more.setImageResource(R.mipmap.ic_menu_open);
        }
    }


    /**
     * Resetting to -1 makes the next popUpWindow skip the dim step, since setTabClose has already
     * recoloured every tab.
     */
    private void dismissPopupWindow() {
        mContentLayout.removeAllViews();
        mTabRecorder = -1;
        setTabClose();

    }


    /**
     * The text colour follows each tab's flag, and every arrow is set to closed whatever the flags
     * say.
     */
    private void setTabClose() {
        tv_subject.setTextColor(isSubject ? getResources().getColor(R.color.text_checked_color) :
                                getResources().getColor(R.color.text_color_second));
        iv_subject.setImageResource(R.mipmap.ic_menu_close);

        tv_rent.setTextColor(isRent ? getResources().getColor(R.color.text_checked_color) :
                             getResources().getColor(R.color.text_color_second));
        iv_rent.setImageResource(R.mipmap.ic_menu_close);

        tv_more.setTextColor(isMore ? getResources().getColor(R.color.text_checked_color) :
                             getResources().getColor(R.color.text_color_second));
        iv_more.setImageResource(R.mipmap.ic_menu_close);
    }

    /*
     * 对外接口
     */
    public void setMetro(List<Metro> metros) {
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

    public void setMoreText(String text) {
        // Any text other than "筛选" marks the more tab as active. TextUtils.equals is null-safe, so
        // a null text also sets isMore to true.
        isMore = !TextUtils.equals(text, "筛选");
        tv_more.setText(text);
        // The colour is applied at once here, and setTabClose applies the same rule on the next
        // dismiss.
        tv_more.setTextColor(
                isMore ?
                getResources().getColor(R.color.text_checked_color) :
                getResources().getColor(R.color.text_color_second));
    }

    public void setOnMenuViewClickListener(OnMenuViewClickListener onMenuViewClickListener) {
        this.onMenuViewClickListener = onMenuViewClickListener;
    }

    /**
     * Host callbacks. They are invoked only after the bar has closed its panel and updated its
     * labels.
     */
    public interface OnMenuViewClickListener {

        /**
         * 分类选择完成
         */
        void onSubjectSureClick(int type, List<String> selects, List<Long> checkIds,
                                Double value, String extra);

        /**
         * 地铁、车站点
         */
        void onLineClick(Long id);

        /**
         * 区域、商圈点选
         */
        void onDistrictClick(String districtId);

        /**
         * 租金区间发生变化
         */
        void onRangeClick(BigDecimal min, BigDecimal max, String extra);

        /**
         * 更多 按钮点击
         */
        void onMoreClick();
    }


    /**
     * 0 clicks the subject tab, 1 clicks the rent tab, and any other value clicks the more tab.
     * The call goes through the button listeners, so it behaves like a tap.
     */
    public void performClick(int index) {
        if (index == TAB_SUBJECT) {
            findViewById(R.id.subjectMenu).performClick();
        } else if (index == TAB_RENT) {
            findViewById(R.id.rentMenu).performClick();
        } else {
            findViewById(R.id.moreMenu).performClick();
        }
    }

}
