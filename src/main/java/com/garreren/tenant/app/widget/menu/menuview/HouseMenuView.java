/*
 * Runs the filter bar above house listings. Three tabs (subject, rental type and rent) share one
 * drop-down panel whose body is swapped for the matching holder's view, while the more tab only
 * reports a click. A pick in a holder updates that tab's label and flag, closes the panel and
 * forwards the value to OnMenuViewClickListener. mTabRecorder tracks the open tab. The public
 * isSubject, isRentalType, isRent and isMore flags decide which labels stay highlighted once the
 * panel closes. Child views exist only after onFinishInflate, so the bar expects XML inflation,
 * and the listener must be set before any tap.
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

/***
 * 检索菜单
 */

public class HouseMenuView extends LinearLayout {

    /**
     * Ids passed to popUpWindow, resetTabExtend and setTabExtend; mTabRecorder stores one of them,
     * or -1 when no panel is open.
     */
    private static final int TAB_SUBJECT = 0;
    private static final int TAB_RENTALTYPE = 1;
    private static final int TAB_RENT = 2;
    private static final int TAB_MORE = 3;

    private Context mContext;

    private RelativeLayout mContentLayout;
    /**
     * Inflated once with no parent and reattached to mContentLayout each time a tab opens;
     * mMainContentLayout inside it holds the active holder's root.
     */
    private View mPopupWindowView;

    private TextView tv_subject;
    private TextView tv_rentalType;
    private TextView tv_rent;
    private TextView tv_more;
    private ImageView iv_subject;
    private ImageView iv_rent;
    private ImageView iv_rentalType;
    private ImageView iv_more;
    private RelativeLayout mMainContentLayout;

    //当前展开的筛选tab，-1为未展开
    private int mTabRecorder = -1;
    //租金是否设置为不限，true为不是不限（设置过）
    public boolean isRent;
    //更多是否设置为不限，true为不是不限（设置过）
    public boolean isMore;
    /**
     * Set to true by any rental-type pick and read by setTabClose to keep that label highlighted.
     */
    public boolean isRentalType;
    /**
     * True after a confirm whose text is non-empty and lacks 不限.
     */
    public boolean isSubject;

    /**
     * Every holder callback and the more tab call this listener without a null check, so set it
     * before the user can interact.
     */
    private OnMenuViewClickListener onMenuViewClickListener;

    private SubjectHolder subjectHolder;
    private RentHolder rentHolder;
    private RentalTypeHolder rentTypeHolder;

    /**
     * The holders are created here, before any tv_* view is found; their callbacks use those
     * fields only when they fire, after onFinishInflate has run.
     */
    public HouseMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HouseMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Builds the subject, rental-type and rent holders. Each pick callback updates the label and
     * flag, dismisses the panel, and then notifies the outer listener, so the bar is already
     * closed and recoloured when the listener reacts.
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
                    // Nearby text is shown whole; any other selection loses its final character,
                    // so a six-character text becomes five.
                    if (selectedType == SubjectHolder.ITEM_NEARBY) {
                        tv_subject.setText(surebuttonText.substring(0, surebuttonText.length()));
                    } else {
                        tv_subject.setText(surebuttonText.substring(0, surebuttonText.length() - 1));
                    }
                    // Text containing 不限 means no subject filter, so the tab returns to grey when
                    // the panel closes.
                    if (surebuttonText.contains("不限"))
                        isSubject = false;
                    else
                        isSubject = true;
                } else {
                    // Empty or null text also falls back to the 不限 label, with the flag cleared.
                    tv_subject.setText("不限");
                    isSubject = false;
                }

                // Dismissing first means mTabRecorder is -1 and the colours reflect isSubject
                // before the listener is called.
                dismissPopupWindow();
                // 回调
                onMenuViewClickListener.onSubjectSureClick(selectedType, subjectNames,
                        subjectValues, distance);
            }

            // Line and district clicks are relayed as they are, while the subject panel stays
            // open.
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
        // The rental-type holder reuses a sort-style key/value callback: key becomes the label and
        // value goes to onRentalTypeClick.
        rentTypeHolder.setOnSortItemClickListener((key, value) -> {
            tv_rentalType.setText(key);
            isRentalType = true;
            dismissPopupWindow();

            onMenuViewClickListener.onRentalTypeClick(value);
        });

        rentHolder = new RentHolder(mContext);
        rentHolder.setOnRentItemClickListener((priceLow, priceHigh, key) -> {
            tv_rent.setText(key);
            // Only the exact key 不限 clears isRent; any other range label, such as a low-to-high
            // band, sets it.
            isRent = !key.equals("不限");
            dismissPopupWindow();

            onMenuViewClickListener.onRangeClick(priceLow, priceHigh);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Adds the house bar layout as this view's child; every lookup below relies on it.
        inflate(mContext, R.layout.layout_house_menu, this);
        tv_subject = findViewById(R.id.tv_subject);
        tv_rentalType = findViewById(R.id.tv_rentalType);
        tv_rent = findViewById(R.id.tv_rent);
        tv_more = findViewById(R.id.tv_more);
        iv_subject = findViewById(R.id.iv_subject);
        iv_rentalType = findViewById(R.id.iv_rentalType);
        iv_rent = findViewById(R.id.iv_rent);
        iv_more = findViewById(R.id.iv_more);
        mContentLayout = findViewById(R.id.rl_content);

        // 主体布局
        mPopupWindowView = inflate(mContext, R.layout.layout_menu_content, null);
        // The detached panel's rl_main container receives the holder views.
        mMainContentLayout = mPopupWindowView.findViewById(R.id.rl_main);

        findViewById(R.id.subjectMenu).setOnClickListener(v -> handleClickSubjectView());
        findViewById(R.id.rentalTypeMenu).setOnClickListener(v -> handleClickRentalTypeView());
        findViewById(R.id.rentMenu).setOnClickListener(v -> handleClickRentView());
        // The more tab closes any open panel and hands control to the listener, which later pushes
        // the chosen text back through setMoreText.
        findViewById(R.id.moreMenu).setOnClickListener(v -> {
            dismissPopupWindow();
            onMenuViewClickListener.onMoreClick();
        });

        // A tap on the bare content area dismisses the panel, like tapping outside a popup.
        mContentLayout.setOnClickListener(v -> {
            dismissPopupWindow();
        });
    }

    /**
     * Removes the previous holder's root before adding this one, so the container shows a single
     * holder and no root ends up with two parents.
     */
    private void handleClickSubjectView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(subjectHolder.getRootView(), LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        popUpWindow(TAB_SUBJECT);
    }

    private void handleClickRentalTypeView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(rentTypeHolder.getRootView(), LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        popUpWindow(TAB_RENTALTYPE);
    }

    private void handleClickRentView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(rentHolder.getRootView(), LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        popUpWindow(TAB_RENT);
    }

    /**
     * Order matters: grey the previous tab, attach the panel, then highlight the new one. Clicking
     * the open tab again keeps it open. A close sets mTabRecorder back to -1, so the reset never
     * recolours an already closed tab.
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
        // Greys one tab and shows its closed arrow, ignoring its flag, so while a different tab is
        // open, a tab with a filter set looks unset.
        if (tab == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_subject.setImageResource(R.mipmap.ic_menu_close);
        } else if (tab == TAB_RENTALTYPE) {
            tv_rentalType.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_rentalType.setImageResource(R.mipmap.ic_menu_close);
        } else if (tab == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_rent.setImageResource(R.mipmap.ic_menu_close);
        } else if (tab == TAB_MORE) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_color_second));
            iv_more.setImageResource(R.mipmap.ic_menu_close);
        }
    }

    private void extendsContent() {
        // Removing all views first detaches the panel if it is already attached, so adding it
        // again, even for the same tab, does not hit an existing parent.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    private void setTabExtend(int tab) {
        // Marks the opened tab with the checked colour and the open arrow.
        if (tab == TAB_SUBJECT) {
            tv_subject.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_subject.setImageResource(R.mipmap.ic_menu_open);
        } else if (tab == TAB_RENTALTYPE) {
            tv_rentalType.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_rentalType.setImageResource(R.mipmap.ic_menu_open);
        } else if (tab == TAB_RENT) {
            tv_rent.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_rent.setImageResource(R.mipmap.ic_menu_open);
        } else if (tab == TAB_MORE) {
            tv_more.setTextColor(getResources().getColor(R.color.text_checked_color));
            iv_more.setImageResource(R.mipmap.ic_menu_open);
        }
    }

    //使popWindow消失
    private void dismissPopupWindow() {
        // Clears the panel, resets mTabRecorder to -1, and recolours every tab from its flag.
        mContentLayout.removeAllViews();
        mTabRecorder = -1;
        setTabClose();
    }

    private void setTabClose() {
        // Each tab's colour comes from its own flag; for example, with isRentalType true and the
        // others false, only the rental-type label stays checked. All arrows revert to closed.
        tv_subject.setTextColor(getResources().getColor(isSubject ? R.color.text_checked_color : R.color.text_color_second));
        iv_subject.setImageResource(R.mipmap.ic_menu_close);

        tv_rentalType.setTextColor(getResources().getColor(isRentalType ? R.color.text_checked_color : R.color
                .text_color_second));
        iv_rentalType.setImageResource(R.mipmap.ic_menu_close);

        tv_rent.setTextColor(getResources().getColor(isRent ? R.color.text_checked_color : R.color
                .text_color_second));
        iv_rent.setImageResource(R.mipmap.ic_menu_close);

        tv_more.setTextColor(getResources().getColor(isMore ? R.color.text_checked_color : R.color
                .text_color_second));
        iv_more.setImageResource(R.mipmap.ic_menu_close);
    }

    //设置地铁
    public void setMetro(List<Metro> lines) {
        // These setters forward data to the subject holder, which exists from the constructor
        // onward, so they work before inflation finishes.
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

    //设置租赁方式
    public void updateRentalType(int type) {
        // Passes the type straight to the rental-type holder to refresh its items; the tab label
        // and isRentalType are left unchanged.
        rentTypeHolder.updateItems(type);
    }

    /**
     * 设置更多选中状态
     *
     * @param mores 更多
     */
    public void setMoreText(String mores) {
        // Null or empty text shows the 更多 label in grey with isMore false; any other text is shown
        // as given, in the checked colour, with isMore true.
        tv_more.setText(TextUtils.isEmpty(mores) ? "更多" : mores);
        tv_more.setTextColor(getResources().getColor(TextUtils.isEmpty(mores) ? R.color.text_color_second : R.color
                .text_checked_color));
        isMore = !TextUtils.isEmpty(mores);
    }

    /**
     * Outer callbacks. Subject confirms, rental-type picks and rent picks arrive after the panel
     * has closed; line and district clicks arrive with it still open.
     */
    public interface OnMenuViewClickListener {
        void onSubjectSureClick(int selectedType, List<String> subjectNames, List<Long>
                subjectValues, Double distance);

        void onLineClick(Long lineId);

        void onDistrictClick(String districtId);

        void onRentalTypeClick(String value);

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
