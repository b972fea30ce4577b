/*
 * Supplies one zoomable PhotoView per image URL to a ViewPager. instantiateItem creates each page
 * on demand, loads it from its URL and adds it to the container. The view itself serves as the
 * page key, which isViewFromObject checks by identity and destroyItem removes.
 */
package com.mh.sharedr.first.ui.photoslide;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hk.syvevia.utils.ImageLoader2;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Activity activity;

    public PhotoPagerAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built each time the pager asks for a page, and nothing is reused after
        // destroyItem.
        PhotoView photoView = new PhotoView(activity);
        ImageLoader2.load(activity, imageUrls.get(position), photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
