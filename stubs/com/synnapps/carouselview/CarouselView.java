// Stand-in for the CarouselView library's CarouselView: a small pager over the views that its
// ViewListener gives.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private ViewListener viewListener;
    private int pageCount;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a bare ViewPager: no page indicator and no automatic sliding, both of which the
        // library's CarouselView shows by default.
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        if (adapter == null) {
            adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return pageCount;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = CarouselView.this.viewListener.setViewForPosition(position);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
            viewPager.setAdapter(adapter);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
