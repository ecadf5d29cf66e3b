/*
 * Stand-in for the youth Banner 1.x library: a ViewPager with one page per image. Page positions
 * given to listeners are the images' indexes. Auto-play moves to the next page every 2 seconds
 * and wraps to the first.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int DELAY = 2000;
    private final ViewPager mPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mStyle = BannerConfig.CIRCLE_INDICATOR;
    private OnBannerListener mBannerListener;
    private ViewPager.OnPageChangeListener mPageListener;
    /**
     * Wrapping jumps from the last page straight back to the first, where the library's banner
     * loops through extra pages at each end. Touches don't pause auto-play here either; the
     * library stops it while a finger is down and restarts it on release.
     */
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
        mPager.setOnPageChangeListener(listener);
        return this;
    }

    /**
     * Builds the pages from the images set so far, shows the first one (telling the page listener
     * it is selected) and starts auto-play.
     */
    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = mImageLoader.createImageView(getContext());
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                imageView.setOnClickListener(v -> {
                    if (mBannerListener != null) mBannerListener.OnBannerClick(position);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mPageListener != null && mImages.size() > 0) {
            mPageListener.onPageSelected(0);
        }
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mPlay);
        postDelayed(mPlay, DELAY);
    }

    public void stopAutoPlay() {
        removeCallbacks(mPlay);
    }

    /** Draws the dots of the circle indicator style. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mImages.size();
        if (mStyle != BannerConfig.CIRCLE_INDICATOR || count < 2) return;
        // The dots are painted circles of fixed size and spacing, where the library builds its
        // indicator from views with drawables set through its own attributes.
        float density = getResources().getDisplayMetrics().density, r = 3 * density, gap = 10 * density;
        float x = (getWidth() - (count - 1) * gap) / 2, y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mPager.getCurrentItem() ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x + i * gap, y, r, mPaint);
        }
    }
}
