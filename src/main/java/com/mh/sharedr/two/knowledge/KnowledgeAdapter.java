/*
 * Backs a RecyclerView of articles, each row showing a cover image and a name. The list passed to
 * the constructor is held as given, so the caller and this adapter share one list, and addArticles
 * appends to it and redraws all rows. Each bound row is tagged with its position, and clicks go
 * through this adapter to an optional item listener that receives that position.
 */
package com.mh.sharedr.two.knowledge;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.model.GetArticleListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.ArticleViewHolder> implements View.OnClickListener {
    private OnItemClickListener itemClickListener = null;
    /**
     * Public so the fragment can clear or read it directly; whoever changes it must then call
     * notifyDataSetChanged.
     */
    public List<GetArticleListBean.ArticleListBean> articles;
    private Activity activity;
    private View inflatedView;


    public KnowledgeAdapter(Activity activity, List<GetArticleListBean.ArticleListBean> articles) {
        this.activity = activity;
        this.articles = articles;

    }

    public void addArticles(List<GetArticleListBean.ArticleListBean> articles) {
        this.articles.addAll(articles);
        // Redraws every row rather than only the appended range.
        notifyDataSetChanged();
    }


    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_fragment_item, parent, false);
        return new ArticleViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // The stored position is what onClick passes on, so the listener gets the adapter index as
        // it was when the row was bound.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        ImageLoader2.load(activity, articles.get(position).cover_img, holder.cover);
        holder.title.setText(articles.get(position).article_name);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    @Override
    public void onClick(View view) {
        // With no listener set, clicks on rows are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * View绑定帮助类
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;

        public ArticleViewHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(R.id.img_knowledge);
            title = (TextView) v.findViewById(R.id.tv_knowledge);
        }
    }

}
