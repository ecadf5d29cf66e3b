/*
 * Runs the filter bar above apartment listings. Three tabs (subject, rent and sort) open one
 * shared drop-down panel, and the body of that panel is swapped for the matching holder's view.
 * The fourth tab, more, only reports a click. When a holder reports a pick, the bar updates that
 * tab's label and its set flag, closes the panel and forwards the choice to
 * OnMenuViewClickListener. mTabRecorder records which tab is open, and the isSubject, isRent,
 * isSort and isMore flags decide which labels stay highlighted after the panel closes. Child views
 * are looked up only in onFinishInflate, so the bar expects to be inflated from XML, and the
 * listener must be set before the first tap.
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
import com.garreren.tenant.app.widget.menu.holder.SortHolder;
import com.garreren.tenant.app.widget.menu.holder.SubjectHolder;

import java.math.BigDecimal;
import java.util.List;

/***
 * 检索菜单
 */

public class ApartmentMenuView extends LinearLayout {

    /**
     * Tab ids shared by popUpWindow, resetTabExtend and setTabExtend; mTabRecorder holds one of
     * them, or -1 when no panel is open.
     */
    private static final int TAB_SUBJECT = 0;
    private static final int TAB_RENT = 1;
    private static final int TAB_SORT = 2;
    private static final int TAB_MORE = 3;

    private Context mContext;

    private RelativeLayout mContentLayout;
    /**
     * Inflated once without a parent and re-attached to mContentLayout every time a tab opens; its
     * rl_main child, mMainContentLayout, hosts whichever holder is active.
     */
    private View mPopupWindowView;

    private TextView tv_subject;
    private TextView tv_sort;
    private TextView tv_rent;
    private TextView tv_more;
    private ImageView iv_subject;
    private ImageView iv_rent;
    private ImageView iv_sort;
    private ImageView iv_more;
    private RelativeLayout mMainContentLayout;

    //当前展开的筛选tab，-1为未展开
    private int mTabRecorder = -1;
    //租金是否设置为不限，true为不是不限（设置过）
    private boolean isRent;
    //更多是否设置为不限，true为不是不限（设置过）
    private boolean isMore;
    /**
     * Becomes true when any sort item is picked, whatever its key, which keeps the sort label in
     * the checked colour after the panel closes.
     */
    private boolean isSort;
    /**
     * True when the confirmed subject text is non-empty and does not contain 不限; setTabClose reads
     * it.
     */
    private boolean isSubject;

    /**
     * Every holder callback and the more tab call this listener without a null check, so it must
     * be set before the user can tap.
     */
    private OnMenuViewClickListener onMenuViewClickListener;

    private SubjectHolder subjectHolder;
    private RentHolder rentHolder;
    private SortHolder sortHolder;

    /**
     * The holders are built here, before the child views exist; their callbacks touch tv_* only
     * when they fire, and by then onFinishInflate has assigned those fields.
     */
    public ApartmentMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ApartmentMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Creates the three panel holders and wires their callbacks. Each callback sets the label and
     * flag, closes the panel, and only then forwards to the outer listener, so the tab colours
     * already match the new state when the listener runs.
     */
    private void init() {
        subjectHolder = new SubjectHolder(mContext);
        subjectHolder.setOnSubjectTypeClickListener(new SubjectHolder
                .OnSubjectTypeClickListener() {
            @Override
            public void onSureClick(int selectedType, List<String> subjectNames, List<Long>
                    subjectValues, Double distance, String surebuttonText) {
                // 更新筛选项
                if (!TextUtils.isEmpty(surebuttonText)) {
                    // A nearby label is shown in full; for any other selection the last character
                    // is dropped, so a six-character button text shows as five characters.
                    if (selectedType == SubjectHolder.ITEM_NEARBY) {
                        tv_subject.setText(surebuttonText.substring(0, surebuttonText.length()));
                    } else {
                        tv_subject.setText(surebuttonText.substring(0, surebuttonText.length() - 1));
                    }
                    // Any text containing 不限 counts as unset, so the subject tab turns grey again
                    // when the panel closes.
                    if (surebuttonText.contains("不限"))
                        isSubject = false;
                    else
                        isSubject = true;
                } else {
                    // Empty or null button text is treated as no selection.
                    tv_subject.setText("不限");
                    isSubject = false;
                }

                // Closing before the callback leaves mTabRecorder at -1 and the tab colours
                // settled when the listener reacts.
                dismissPopupWindow();
                // 回调
                onMenuViewClickListener.onSubjectSureClick(selectedType, subjectNames,
                        subjectValues, distance);
            }

            // Line and district clicks pass straight through, without closing the panel or
            // changing any label.
            @Override
            public void onLineClick(Long lineId) {
                onMenuViewClickListener.onLineClick(lineId);
            }

            @Override
            public void onDistrictClick(String districtId) {
                onMenuViewClickListener.onDistrictClick(districtId);
            }
        });

        sortHolder = new SortHolder(mContext);
        sortHolder.setOnSortItemClickListener((key, value) -> {
            tv_sort.setText(key);
            isSort = true;
            dismissPopupWindow();

            onMenuViewClickListener.onSortClick(value);
        });

        rentHolder = new RentHolder(mContext);
        rentHolder.setOnRentItemClickListener((priceLow, priceHigh, key) -> {
            tv_rent.setText(key);
            // Rent counts as unset only when the key is exactly 不限: key 不限 gives isRent false, and
            // any other range label gives true.
            isRent = !key.equals("不限");
            dismissPopupWindow();

            onMenuViewClickListener.onRangeClick(priceLow, priceHigh);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the bar layout as a child of this view; the findViewById calls below depend on
        // that layout being present.
        inflate(mContext, R.layout.layout_apartment_menu, this);
        tv_subject = findViewById(R.id.tv_subject);
        tv_sort = findViewById(R.id.tv_sort);
        tv_rent = findViewById(R.id.tv_rent);
        tv_more = findViewById(R.id.tv_more);
        iv_subject = findViewById(R.id.iv_subject);
        iv_rent = findViewById(R.id.iv_rent);
        iv_sort = findViewById(R.id.iv_sort);
        iv_more = findViewById(R.id.iv_more);
        mContentLayout = findViewById(R.id.rl_content);

        // 主体布局
        mPopupWindowView = inflate(mContext, R.layout.layout_menu_content, null);
        // The panel content is inflated detached; mMainContentLayout is its inner container for
        // the holder views.
        mMainContentLayout = mPopupWindowView.findViewById(R.id.rl_main);

        findViewById(R.id.subjectMenu).setOnClickListener(v -> handleClickSubjectView());
        findViewById(R.id.rentMenu).setOnClickListener(v -> handleClickRentView());
        findViewById(R.id.sortMenu).setOnClickListener(v -> handleClickSortView());

        // The more tab never opens the panel. It closes any open one and leaves the rest to the
        // listener, and the result comes back through setMoreText.
        findViewById(R.id.moreMenu).setOnClickListener(v -> {
            dismissPopupWindow();
            onMenuViewClickListener.onMoreClick();
        });

        // Taps on the content area that no child consumes close the panel, so it acts as an
        // outside-tap dismiss.
        mContentLayout.setOnClickListener(v -> {
            dismissPopupWindow();
        });
    }

    /**
     * Empties the container before adding this holder's root, so only one holder is shown at a
     * time and the root is not added to a second parent.
     */
    private void handleClickSubjectView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(subjectHolder.getRootView(), LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        popUpWindow(TAB_SUBJECT);
    }

    private void handleClickRentView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(rentHolder.getRootView(), LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        popUpWindow(TAB_RENT);
    }

    private void handleClickSortView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(sortHolder.getRootView(), LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        popUpWindow(TAB_SORT);
    }

    /**
     * Greys the previous tab, shows the panel, then highlights the new tab. Clicking the open tab
     * again reopens it rather than closing it. A close sets mTabRecorder back to -1, so the reset
     * never recolours a tab that is already closed.
     */
    private void popUpWindow(int tab) {
        if (mTabRecorder != -1) {
            resetTabExtend(mTabRecorder);
        }

        extendsContent();
        setTabExtend(tab);

        mTabRecorder = tab;
    }

    /**
     * 重置tab
     */
    private void resetTabExtend(int tab) {
        // Paints one tab grey with the closed arrow, whatever its flag; while another tab is open,
        // a tab that has a filter set therefore shows grey until setTabClose recolours it.
        if (tab == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_subject.setImageResource(R.mipmap.ic_menu_close);
        } else if (tab == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_rent.setImageResource(R.mipmap.ic_menu_close);
        } else if (tab == TAB_SORT) {
            tv_sort.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_sort.setImageResource(R.mipmap.ic_menu_close);
        } else if (tab == TAB_MORE) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_more.setImageResource(R.mipmap.ic_menu_close);
        }
    }

    private void extendsContent() {
        // Clearing first detaches mPopupWindowView if it is already shown, so adding it again does
        // not fail because the view already has a parent.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    private void setTabExtend(int tab) {
        // Highlights the chosen tab and switches its arrow to the open icon.
        if (tab == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_subject.setImageResource(R.mipmap.ic_menu_open);
        } else if (tab == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_rent.setImageResource(R.mipmap.ic_menu_open);
        } else if (tab == TAB_SORT) {
            tv_sort.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_sort.setImageResource(R.mipmap.ic_menu_open);
        } else if (tab == TAB_MORE) {
            tv_more.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_more.setImageResource(R.mipmap.ic_menu_open);
        }
    }

    //使popWindow消失
    private void dismissPopupWindow() {
        // Detaches the panel, marks no tab as open, and recomputes every tab's colour from its
        // flag.
        mContentLayout.removeAllViews();
        mTabRecorder = -1;
        setTabClose();
    }

    private void setTabClose() {
        // Each label keeps the checked colour while its flag is set; for example, after a rent
        // range is picked, rent stays highlighted and tabs whose flags are false turn grey. Every
        // arrow shows closed.
        tv_subject.setTextColor(getResources().getColor(isSubject ? R.color.text_checked_color : R.color.text_color_second));
        iv_subject.setImageResource(R.mipmap.ic_menu_close);

        tv_sort.setTextColor(getResources().getColor(isSort ? R.color.text_checked_color : R.color
                .text_color_second));
        iv_sort.setImageResource(R.mipmap.ic_menu_close);

        tv_rent.setTextColor(getResources().getColor(isRent ? R.color.text_checked_color : R.color
                .text_color_second));
        iv_rent.setImageResource(R.mipmap.ic_menu_close);

        tv_more.setTextColor(getResources().getColor(isMore ? R.color.text_checked_color : R.color
                .text_color_second));
        iv_more.setImageResource(R.mipmap.ic_menu_close);
    }

    //设置地铁
    public void setMetro(List<Metro> lines) {
        // The data setters below only forward to the subject holder, which exists from
        // construction, so they can run before onFinishInflate.
        subjectHolder.setMetro(lines);
    }

    //设置站点
    public void setStation(List<Station> stations) {
        subjectHolder.setStation(stations);
    }

    //设置地区
    public void setDistrict(List<District> districts) {
        subjectHolder.setDistrict(districts);
    }

    //设置商圈
    public void setBusiness(List<Business> businesss) {
        subjectHolder.setBusiness(businesss);
    }

    //设置默认附近
    public void updateNearBy() {
        subjectHolder.selectNearBy();
    }

    /**
     * 设置更多选中状态
     *
     * @param mores 更多
     */
    public void setMoreText(String mores) {
        // More counts as set unless the text is exactly 筛选: 筛选 gives the grey colour, and any
        // other text, null included, gives the checked colour.
        isMore = !TextUtils.equals(mores, "筛选");
        tv_more.setText(mores);
        tv_more.setTextColor(getResources().getColor(isMore ? R.color.text_checked_color : R.color
                .text_color_second));
    }

    /**
     * Outer callbacks. A subject confirm, a sort pick or a rent pick arrives after the panel has
     * closed, while line and district clicks arrive with the panel still open.
     */
    public interface OnMenuViewClickListener {
        void onSubjectSureClick(int selectedType, List<String> subjectNames, List<Long>
                subjectValues, Double distance);

        void onLineClick(Long lineId);

        void onDistrictClick(String districtId);

        void onSortClick(String value);

        void onRangeClick(BigDecimal low, BigDecimal high);

        void onMoreClick();
    }

    /***
     * @param onMenuViewClickListener 回调事件
     */
    public void setOnMenuViewClickListener(OnMenuViewClickListener onMenuViewClickListener) {
        this.onMenuViewClickListener = onMenuViewClickListener;
    }
}
