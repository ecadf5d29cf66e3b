/*
 * A full-screen pop-up that shows one of three filter panels (subject, rental type, rent) inside a
 * single container. initView creates each holder once and wires every holder callback, plus taps
 * on the empty area, to dismiss the window. updateContent swaps which holder's root view is shown,
 * so it must be called after construction and before showing to choose a panel.
 */
package com.garreren.tenant.app.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.widget.menu.holder.RentHolder;
import com.garreren.tenant.app.widget.menu.holder.RentalTypeHolder;
import com.garreren.tenant.app.widget.menu.holder.SubjectHolder;

import java.util.List;

public class BrokerPopup extends BasePopupWindow {

    /**
     * Values accepted by updateContent to pick the panel to show.
     */
    public static final int ITEM_SUBJECT = 0;
    public static final int ITEM_RENTALTYPE = 1;
    public static final int ITEM_RENT = 2;

    /**
     * Container that holds only the panel chosen by updateContent.
     */
    private RelativeLayout mMainContentLayout;

    private RentHolder rentHolder;
    private RentalTypeHolder rentalTypeHolder;
    private SubjectHolder subjectHolder;

    public BrokerPopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        mMainContentLayout = view.findViewById(R.id.rl_main);

        subjectHolder = new SubjectHolder(mContext);
        // Only the confirm callback closes the pop-up; district and line taps are ignored here.
        subjectHolder.setOnSubjectTypeClickListener(new SubjectHolder.OnSubjectTypeClickListener() {
            @Override public void onDistrictClick(String districtId) { }
            @Override public void onLineClick(Long id) { }
            @Override public void onSureClick(int tag, List<String> business, List<Long> stationId, Double distance, String text) { dismiss(); }
        });

        rentalTypeHolder = new RentalTypeHolder(mContext);
        rentalTypeHolder.setOnSortItemClickListener((type, order) -> dismiss());

        rentHolder = new RentHolder(mContext);
        rentHolder.setOnRentItemClickListener((minPrice, maxPrice, rentType) -> {
            dismiss();
        });

        view.findViewById(R.id.emptyView).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void updateContent(int position) {
        // Existing children are removed first so exactly one panel is shown. Any position other
        // than ITEM_SUBJECT or ITEM_RENTALTYPE falls through to the rent panel.
        mMainContentLayout.removeAllViews();
        if (position == ITEM_SUBJECT) {
            mMainContentLayout.addView(subjectHolder.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (position == ITEM_RENTALTYPE) {
            mMainContentLayout.addView(rentalTypeHolder.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            mMainContentLayout.addView(rentHolder.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_menu_content;
    }
}
