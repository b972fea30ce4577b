package com.mh.sharedr.first.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.first.ui.photoslide.PhotoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the image URLs as a grid. Tapping one opens the photo viewer (PhotoActivity) with every URL
 * and the tapped index.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<String> urlList = new ArrayList<>();

    private ImageView[] imageViews;
    private String[] urls;

    public ImageGridAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * urls is an array copy taken at this call. Items added to the list later are not in it until
     * this method is called again.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
        imageViews = null;
        this.notifyDataSetChanged();
        urls = this.urlList.toArray(new String[this.urlList.size()]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_item_content, null);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ImageLoader2.load(activity, urlList.get(position), imageViewHolder.image);
        // Created on the first bind after setUrlList and sized to the list length at that moment.
        if(imageViews == null){
            imageViews = new ImageView[urlList.size()];
        }
        // Records the view that currently shows this position, so the viewer gets the views that
        // are on screen.
        imageViews[position] = imageViewHolder.image;
        imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position indexes both urls and imageViews, so both must cover it.
                // The photo viewer is PhotoActivity: "num" is 1-based and "infoList" holds the urls.
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("num", position + 1);
                intent.putStringArrayListExtra("infoList", new ArrayList<>(Arrays.asList(urls)));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img_small);
        }

    }
}
