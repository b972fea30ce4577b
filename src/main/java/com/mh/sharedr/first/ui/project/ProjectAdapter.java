/*
 * Feeds a RecyclerView with one flat list built from three sources: banner images, project
 * categories and recommended goods, with a header row between categories and goods.
 * getItemViewType maps each position to a section by comparing it with the running sizes of
 * banners and projects. bindHolder subtracts the same offsets to index into the matching list.
 * Category rows start as the first seven cached categories plus a toggle item that swaps between
 * this short list and the full cached list. Banner clicks go to an optional listener, while
 * category and goods clicks start activities directly.
 */
package com.mh.sharedr.first.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.syvevia.model.ProFragmentBean;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.model.RecommendBeans;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.ScreenUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.CategoryIconMapper;
import com.mh.sharedr.cache.PrefsCache;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter
  implements View.OnClickListener
{
  private Activity activity;
  private List<ProFragmentBean.BannerListBean> banners;
  /**
   * bannerView, recordView, logoView and recommendView hold the view most recently inflated for
   * each type, and ProjectViewHolder compares its view against them by identity to decide which
   * child views to look up.
   */
  private View bannerView;
  private List<RecommendBeans.GoodsListBean> goods;
  private final float density;
  private OnItemClickListener itemClickListener = null;
  /**
   * Toggle row appended to the end of projects; its id and name switch between 100/"更多" and
   * 200/"收起" on each expand or collapse.
   */
  ProjectFiltrateModel.DataBean moreItem = new ProjectFiltrateModel.DataBean();
  private final DisplayMetrics displayMetrics;
  private View recommendView;
  private View recordView;
  private List<ProjectFiltrateModel.DataBean> projects;
  private View logoView;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((ProjectViewHolder)holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createHolder(parent, viewType);
  }

  public ProjectAdapter(Activity activity, List<ProFragmentBean.BannerListBean> banners, List<RecommendBeans.GoodsListBean> goods)
  {
    this.activity = activity;
    this.banners = banners;
    this.goods = goods;
    // subList(0, 7) needs at least seven cached categories; with the toggle added next there are
    // eight category rows.
    this.projects = PrefsCache.getInstance().getProject().getData().subList(0, 7);
    this.moreItem.setId(100);
    this.moreItem.setName("更多");
    this.projects.add(this.moreItem);
    this.displayMetrics = activity.getResources().getDisplayMetrics();
    this.density = this.displayMetrics.density;
  }

  /**
   * Every later section's offset is derived from banners.size(), so new banners shift all rows and
   * the whole list is rebound.
   */
  public void setBanners(List<ProFragmentBean.BannerListBean> banners) {
    this.banners = banners;
    notifyDataSetChanged();
  }

  public void setGoods(List<RecommendBeans.GoodsListBean> goods) {
    this.goods = goods;
    notifyDataSetChanged();
  }

  // 3: banner, 2: project category, 5: recommend header, 4: recommended goods
  @Override
  public int getItemViewType(int position)
  {
    // Example with 3 banners and 8 project rows: positions 0–2 give 3, 3–10 give 2, 11 gives 5 and
    // 12 onward give 4.
    return position < this.banners.size() ? 3 : position < this.projects.size() + this.banners.size() ? 2 : position == this.projects.size() + this.banners.size() ? 5 : 4;
  }

  /**
   * Each branch stores the inflated view in its field before building the holder, because the
   * holder's constructor picks child views by comparing against those fields; type 4 falls through
   * to the goods layout.
   */
  public ProjectViewHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == 2) {
      this.recordView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_pro_item, parent, false);
      return new ProjectViewHolder(this.recordView);
    }if (viewType == 3) {
      this.bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_fragment_item, parent, false);
      return new ProjectViewHolder(this.bannerView);
    }if (viewType == 5) {
      this.logoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_logo, parent, false);
      return new ProjectViewHolder(this.logoView);
    }
    this.recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_recommend, parent, false);
    return new ProjectViewHolder(this.recommendView);
  }

  public void bindHolder(ProjectViewHolder holder, final int position)
  {
    if (getItemViewType(position) == 2) {
      holder.title.setText(this.projects.get(position - this.banners.size()).name);
      holder.icon.setImageDrawable(this.activity.getResources().getDrawable(CategoryIconMapper.getIconRes(this.projects.get(position - this.banners.size()).name)));
      // The listener keeps the position from bind time, and every toggle calls
      // notifyDataSetChanged, so each row is rebound with a current position.
      holder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // "更多" expands the full category list, "收起" collapses it back to the first seven
          if ("更多".equals(projects.get(position - banners.size()).name)) {
            // Expanding swaps in the full cached list and re-appends the renamed toggle at its
            // end; since getItemCount uses projects.size(), the header and goods move down.
            projects = PrefsCache.getInstance().getProject().getData();
            moreItem.setId(200);
            moreItem.setName("收起");
            projects.add(moreItem);
            notifyDataSetChanged();
          }
          else if ("收起".equals(projects.get(position - banners.size()).name)) {
            projects = PrefsCache.getInstance().getProject().getData().subList(0, 7);
            moreItem.setId(100);
            moreItem.setName("更多");
            projects.add(moreItem);
            notifyDataSetChanged();
          } else {
            // Any other category opens ProjectCooActivity with its id, its index within projects
            // as "point", and its name.
            Intent intent = new Intent(activity, ProjectCooActivity.class);
            intent.putExtra("proj_id", projects.get(position - banners.size()).getId());
            intent.putExtra("point", position - banners.size());
            intent.putExtra("name", projects.get(position - banners.size()).getName());
            activity.startActivity(intent);
          }
        }
      });
    }
    else
    {
      if (getItemViewType(position) == 3) {
        // Banners occupy the first positions, so position indexes banners directly, and the tag
        // carries that index to onClick.
        ImageLoader2.load(this.activity, this.banners.get(position).img_url, holder.banner);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        return;
      }
      if (getItemViewType(position) == 4) {
        // Goods index subtracts banners, projects and one header row: with 3 banners and 8 project
        // rows, position 12 reads goods.get(0).
        ImageLoader2.load(this.activity, this.goods.get(position - this.projects.size() - this.banners.size() - 1).img, holder.photo);
        holder.nameView.setText(this.goods.get(position - this.projects.size() - this.banners.size() - 1).name);
        holder.nowPrice.setText("￥" + this.goods.get(position - this.projects.size() - this.banners.size() - 1).sell_price);
        holder.oldPrice.setText("￥" + this.goods.get(position - this.projects.size() - this.banners.size() - 1).market_price);
        holder.likeNum.setText(this.goods.get(position - this.projects.size() - this.banners.size() - 1).visit + "人喜欢");
        // strike-through the market price
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            Intent intent = new Intent(activity, ProDetailsActivity.class);
            intent.putExtra("goods_id", goods.get(position - projects.size() - banners.size() - 1).id);
            activity.startActivity(intent);
          }
        });
      }
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener)
  {
    this.itemClickListener = listener;
  }

  /**
   * Only banner rows register this handler. It forwards the index stored as the view's tag and
   * does nothing when no listener is set.
   */
  @Override
  public void onClick(View view) {
    if (this.itemClickListener != null) {
      this.itemClickListener.onItemClick((Integer)view.getTag());
    }
  }

  @Override
  public int getItemCount()
  {
    // The header row is counted only when goods is non-empty, so with no goods the list ends after
    // the last category.
    return this.projects.size() + this.banners.size() + (this.goods.size() == 0 ? 0 : 1) + this.goods.size();
  }

  class ProjectViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView banner;
    public TextView title;
    public ImageView icon;
    public ImageView photo;
    public TextView nameView;
    public TextView nowPrice;
    public TextView oldPrice;
    public TextView likeNum;

    /**
     * Looks up only the children of the layout it was built for and leaves the other fields null;
     * the logo view gets none, and any other unmatched view is treated as a goods row.
     */
    public ProjectViewHolder(View view)
    {
      super(view);
      if (view == recordView) {
        this.title = (TextView)view.findViewById(R.id.tv_pro_item);
        this.icon = (ImageView)view.findViewById(R.id.img_icon);
      } else if (view == bannerView) {
        this.banner = (ImageView)view.findViewById(R.id.img_banner);
      } else if (view != logoView) {
        this.photo = (ImageView)view.findViewById(R.id.imageView);
        this.nameView = (TextView)view.findViewById(R.id.tv_pro_name);
        this.nowPrice = (TextView)view.findViewById(R.id.tv_now_price);
        this.oldPrice = (TextView)view.findViewById(R.id.tv_old_price);
        this.likeNum = (TextView)view.findViewById(R.id.tv_like_num);
        // two goods per row, 48px of spacing in total
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.photo.getLayoutParams();
        layoutParams.height = (ScreenUtils.getScreenWidth() - 48) / 2;
        this.photo.setLayoutParams(layoutParams);
      }
    }
  }

  public interface OnItemClickListener
  {
    void onItemClick(int position);
  }
}
