/*
 * Binds House records to list rows: a cover image, the title, a room-layout and area line, a rent
 * line, tags and dividers. Before the tags are shown, one type tag is put at the front of the
 * house's own tag list. Tapping a row opens the detail screen for that house's id.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.app.widget.layout.TagLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseAdapter extends CommonAdapter<House> {
    /**
     * Chooses which of the two dividers a row shows: the one with margins when true, the
     * full-width one when false.
     */
    private boolean isMargin;

    public HouseAdapter(Context context, int layoutId, List<House> datas, boolean isMargin) {
        super(context, layoutId, datas);
        this.isMargin = isMargin;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, House house, int position) {
        // cover image
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_nopic);
        // The cross-fade softens the swap from the placeholder when a recycled row loads a new
        // cover.
        Glide.with(mContext)
                .load(house.getCoverImageFileUrl())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) holder.getView(R.id.iv_image));
        // title
        holder.setText(R.id.item_title, house.getTitle());
        // layout and area
        holder.setText(R.id.item_scale, house.getBedroomNum() + "室" + house.getLivingRoomNum() + "厅" + house.getBathroomNum() + "卫" + " | " + house.getArea() + "㎡");
        // rent
        if (house.getRentalMoneyEnd() <= 0) {
            // Rent values are cut to whole numbers; begin 2500.5 with end 0 shows "2500元/月", and
            // with end 3000 shows "2500-3000元/月".
            holder.setText(R.id.item_money, (int) house.getRentalMoneyBegin() + "元/月");
        } else {
            holder.setText(R.id.item_money, (int) house.getRentalMoneyBegin() + "-" + (int) house.getRentalMoneyEnd() + "元/月");
        }
        // tags, prefixed with the housing/rental type
        TagLayout tagLayout = holder.getView(R.id.taglayout);

        if (house.getTagList() != null && house.getTagList().size() > 0) {
            // The tag is skipped when the first tag already occurs within this text. Because the
            // tag is inserted into the House's own list, a later rebind finds it at index 0 and
            // does not add it again.
            if (!"公寓，整租，合租".contains(house.getTagList().get(0))) {
                if (!TextUtils.isEmpty(house.getHousingType()) && house.getHousingType().equals("apartment")) {
                    // An "apartment" housing type outranks the rental type; otherwise "complete"
                    // rental gives the whole-rent tag and any other non-empty value gives the
                    // shared-rent tag.
                    house.getTagList().add(0, "公寓");
                } else if (!TextUtils.isEmpty(house.getRentalType())) {
                    house.getTagList().add(0, house.getRentalType().equals("complete") ? "整租" : "合租");
                }
            }
        }else if (!TextUtils.isEmpty(house.getHousingType()) && house.getHousingType().equals("apartment")) {
            // A house with no tag list gets a new one here, so the type tag is still shown.
            if (house.getTagList() == null) {
                house.setTagList(new ArrayList<>());
            }
            house.getTagList().add(0, "公寓");
        } else if (!TextUtils.isEmpty(house.getRentalType())) {
            if (house.getTagList() == null) {
                house.setTagList(new ArrayList<>());
            }
            house.getTagList().add(0, house.getRentalType().equals("complete") ? "整租" : "合租");
        }
        tagLayout.setTags(house.getTagList());
        // dividers
        if (position != getItemCount() - 1) {
            holder.setVisible(R.id.noMarginDivide, !isMargin);
            holder.setVisible(R.id.hasMarginDivide, isMargin);
        }
        // open the house detail
        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // The detail screen reads the house id from the "id" extra.
            intent.putExtra("id", house.getId());
            mContext.startActivity(intent);
        });
    }
}
