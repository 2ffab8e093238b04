/*
 * Builds the home feed from one HomeBean. Position 0 is a banner header inflated from
 * home_head_layout; after it come one ItemHomeView row per topic, then one per subject. setData
 * swaps the bean and refreshes, and getItemCount recomputes total, which onBindViewHolder uses as
 * the upper bound for subject rows. mHomeBean.embedded and its banner, topic and subject lists are
 * read directly, so they must be non-null for every bean, including the one the constructor
 * creates.
 */
package cn.evmerix.fitcooker.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.WebActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.home.HomeBannerBean;
import cn.evmerix.data.data.bean.home.HomeBean;
import cn.evmerix.data.data.bean.home.HomeSubjectBean;
import cn.evmerix.data.data.bean.home.HomeTopicBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.LabelHelper;
import cn.evmerix.fitcooker.ui.home.ThemeDetailActivity;
import cn.evmerix.fitcooker.ui.home.label.LabelDetailActivity;
import cn.evmerix.fitcooker.view.itemHomeView.IItemHomeView;
import cn.evmerix.fitcooker.view.itemHomeView.ItemHomeView;
import cn.evmerix.view.banner.BannerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public HomeBean mHomeBean;
    /**
     * Row count cached by getItemCount as subjects plus topics plus one for the header; for
     * example, 3 topics and 4 subjects give 8.
     */
    public int total;

    public HomeAdapter(Context context) {
        mContext = context;
        mHomeBean = new HomeBean();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100 is the header type and 112 the row type from getItemViewType. Any other type also
        // falls back to an ItemHomeView row.
        switch (viewType) {
            case 100:
                View headView = LayoutInflater.from(mContext)
                        .inflate(R.layout.home_head_layout, parent, false);
                return new HomeHeadHolder(headView);
            case 112:
                return new ItemHolder(new ItemHomeView(mContext));
            default:
                return new ItemHolder(new ItemHomeView(mContext));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            // Each bind rebuilds the image list from the banners and restarts the banner with it,
            // the indicator drawables and the placeholder image.
            final ArrayList<HomeBannerBean> bannerBeans = mHomeBean.embedded.homePageBanners;
            ArrayList<String> images = new ArrayList<>();
            HomeHeadHolder headHolder = (HomeHeadHolder) holder;
            for (HomeBannerBean bannerBean : bannerBeans)
                images.add(bannerBean.banner.getImage());

            headHolder.bannerView.start(images, R.drawable.point_white_false,
                    R.drawable.point_white_true, R.drawable.default_square_image_big);

            // index is a position in bannerBeans, the list captured at bind time, so a tap opens
            // the link of the matching banner.
            headHolder.bannerView.setBannerClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    WebActivity.open(mContext, bannerBeans.get(index).banner.getLink());
                }
            });
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Positions 1 to topicBeanSize are topics at index position - 1. Later positions up to
            // total are subjects at position - 1 - topicBeanSize. With 3 topics and 4 subjects
            // (total 8), position 2 is topic 1, position 4 is subject 0 (4-1-3) and position 7 is
            // subject 3.
            final int topicBeanSize = mHomeBean.embedded.homePageTopics.size();
            if (position > 0 && position <= topicBeanSize) {
                final int childTopicIndex = position - 1;
                final ArrayList<HomeTopicBean> topicBeans = mHomeBean.embedded.homePageTopics;
                itemHolder.itemHomeView.showLabelLayout();
                // The label name goes through LabelHelper.labelMark. The count line is the
                // localized content string, a space, then the topic's number.
                itemHolder.itemHomeView.setLabelName(LabelHelper.labelMark(topicBeans.get(childTopicIndex).getName()));
                itemHolder.itemHomeView.setLabelContent(String.format(mContext.getString(R.string.content) + " %s"
                        , topicBeans.get(childTopicIndex).topic.getNum()));
                itemHolder.itemHomeView.setLabelImage(topicBeans.get(childTopicIndex).getImage());
                itemHolder.itemHomeView.setOnLabelLayoutListener(new IItemHomeView.OnLabelLayoutListener() {
                    @Override
                    public void onLabelLayoutListener() {
                        LabelDetailActivity.start(mContext, topicBeans.get(childTopicIndex).topic.getId());
                    }
                });
            } else if (position > topicBeanSize && position <= total) {
                final int childFoodIndex = position - 1 - topicBeanSize;
                final ArrayList<HomeSubjectBean> subjectBeans = mHomeBean.embedded.homePageSubjects;
                itemHolder.itemHomeView.showFoodLayout();
                itemHolder.itemHomeView.setFoodName(subjectBeans.get(childFoodIndex).getName());
                // The count line is the total string, the dish count and the dishes string, with
                // spaces between them.
                itemHolder.itemHomeView.setFoodNumber(String.format(mContext.getString(R.string.total)
                        + " %s " + mContext.getString(R.string.dishes), subjectBeans.get(childFoodIndex).subject.getDishesCount()));
                itemHolder.itemHomeView.setFoodImage(subjectBeans.get(childFoodIndex).getImage());
                itemHolder.itemHomeView.setOnFoodLayoutListener(new IItemHomeView.OnFoodLayoutListener() {
                    @Override
                    public void onFoodLayoutListener() {
                        // The subject goes to ThemeDetailActivity as GsonUtil JSON text rather
                        // than as an object.
                        ThemeDetailActivity.start(mContext, GsonUtil.objectToJson(subjectBeans.get(childFoodIndex)));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call, so a bean passed to setData is counted at once; the + 1 is the
        // banner header.
        total = mHomeBean.embedded.homePageSubjects.size() + mHomeBean.embedded.homePageTopics.size() + 1;
        return total;
    }

    /**
     * Replaces the bean wholesale and rebinds every row.
     */
    public void setData(HomeBean bean) {
        mHomeBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header type, which matches the first branch of
        // onBindViewHolder.
        if (position == 0)
            return 100;
        else
            return 112;
    }

    public class HomeHeadHolder extends RecyclerView.ViewHolder {

        public BannerView bannerView;

        public HomeHeadHolder(View headView) {
            super(headView);
            // home_head_layout must contain a BannerView with id bannerView.
            bannerView = headView.findViewById(R.id.bannerView);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHomeView itemHomeView;

        public ItemHolder(View itemView) {
            super(itemView);
            itemHomeView = (ItemHomeView) itemView;
        }
    }
}
