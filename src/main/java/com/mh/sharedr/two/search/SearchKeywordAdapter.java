/*
 * Turns hot keywords and search history into one RecyclerView list with two header rows. Position
 * 0 is the hot-keyword title, then the hot words, then the history title, then the history
 * entries. The view type chosen in getItemViewType picks the layout in onCreateViewHolder and the
 * binding in onBindViewHolder. Taps on keyword rows pass the row's tag string to the registered
 * OnItemClickListener. The history title row's clear button wipes stored history and the in-memory
 * list, then refreshes the list.
 */
package com.mh.sharedr.two.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.KeywordViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Both lists must be non-null, because getItemCount and getItemViewType call size() on them on
     * every layout pass.
     */
    public List<String> hotList;
    public List<String> historyList;
    /**
     * Each field holds the view most recently inflated for its type. KeywordViewHolder compares
     * against these by identity to decide which child views to look up.
     */
    private View historyTitleView, titleView, historyView, hotView;
    private OnItemClickListener listener = null;

    public SearchKeywordAdapter(Context context, List<String> historyList, List<String> hotList) {
        this.context = context;
        this.historyList = historyList;
        this.hotList = hotList;
    }

    public void setHotList(List<String> hotList) {
        this.hotList = hotList;
        this.notifyDataSetChanged();
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 hot words: position 0 is the hot title, 1 to 3 are hot words, 4 is the
        // history title, and 5 onward are history entries.
        if (position == 0) {
            return 0;//搜索热词标题
        } else if (position <= hotList.size()) {
            return 1;//搜索热词
        } else if (position == hotList.size() + 1) {
            return 2;//搜索历史标题
        } else {
            return 3;//搜索历史
        }
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeywordViewHolder viewHolder;
        if (viewType == 0) {//搜索热词标题
            // Each inflated view is stored in its field before the holder is built, because the
            // holder's constructor identifies its type by comparing against these fields.
            titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_title_item, parent, false);
            viewHolder = new KeywordViewHolder(titleView);
        } else if (viewType == 1) {//搜索热词
            hotView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hot_item, parent, false);
            viewHolder = new KeywordViewHolder(hotView);
        } else if (viewType == 2) {//搜索历史标题
            historyTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_title_item, parent, false);
            viewHolder = new KeywordViewHolder(historyTitleView);
        } else {
            historyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
            viewHolder = new KeywordViewHolder(historyView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // the hot-word title row needs no binding
        } else if (getItemViewType(position) == 1) {
            // Position 0 is the title row, so the hot word index is position minus one.
            holder.hotText.setText(hotList.get(position - 1));
            holder.itemView.setOnClickListener(this);
            // The tag carries the keyword, which onClick reads back and casts to String.
            holder.itemView.setTag(hotList.get(position - 1));
        } else if (getItemViewType(position) == 3) {
            // The index removes the two header rows and the hot words. With 3 hot words, position
            // 5 maps to 5 - 2 - 3 = 0, the first history entry.
            holder.historyText.setText(historyList.get(position - 2 - hotList.size()));
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(historyList.get(position - 2 - hotList.size()));
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows are always counted, so empty lists still show both titles.
        return hotList.size() + historyList.size() + 2;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Only keyword rows get this adapter as their click listener, so the tag here is
            // always the String set during binding.
            listener.onItemClick((String) view.getTag());
        }
    }

    interface OnItemClickListener {

        void onItemClick(String keyword);
    }

    public class KeywordViewHolder extends RecyclerView.ViewHolder {

        private TextView hotText, historyText, clearHistoryText;

        public KeywordViewHolder(View view) {
            super(view);
            // Title rows of type 0 match none of these fields, so their holder looks up no child
            // views.
            if (view == hotView) {
                hotText = (TextView) view.findViewById(R.id.tv_hot);
            } else if (view == historyView) {
                historyText = (TextView) view.findViewById(R.id.tv_history);
            } else if (view == historyTitleView) {
                clearHistoryText = (TextView) view.findViewById(R.id.tv_clear_history);
                clearHistoryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Persisted history is cleared first and then the in-memory list. clear()
                        // empties the same list object the adapter was given, so anyone else
                        // holding that list sees it emptied too.
                        PrefsCache.getInstance().clearHistory();
                        historyList.clear();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
