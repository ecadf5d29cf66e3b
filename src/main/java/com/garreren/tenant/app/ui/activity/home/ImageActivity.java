/*
 * Shows the images handed over in the "imageTags" extra as a swipeable full-screen gallery,
 * opening at the "position" extra. Each image gets its own zoomable PhotoView loaded by Glide, and
 * the views are handed to ImagePreviewAdapter for the ViewPager. The back button finishes the
 * activity.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.ImagePreviewAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.ImageTag;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(BaseMvpPresenter.class)
public class ImageActivity extends AbstractMvpAppCompatActivity
        implements BaseMvpView, View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initView();
    }


    /**
     * Status-bar settings for the base class: a bar is requested, coloured with the image-preview
     * status-bar colour.
     */
    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    protected int getColorResId() {
        return R.color.color_imagepreview_statusbar;
    }

    private void initView() {
        // The list arrives as a Serializable extra from the detail screen. Every image gets its
        // view before the pager is set up.
        List<ImageTag> imageTags = (List<ImageTag>) getIntent().getSerializableExtra("imageTags");
        ArrayList<View> photoViews = new ArrayList<>();
        for (int i = 0; i < imageTags.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.setBackgroundColor(Color.parseColor("#393A3F"));
            Glide.with(this).load(imageTags.get(i).getUrl()).into(photoView);
            photoViews.add(photoView);
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this, photoViews);
        viewPager.setAdapter(adapter);
        // Opens on the tapped image, or on the first image when the extra is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        setViewOnClickListener(this, R.id.iv_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            finish();
    }
}
