/*
 * Fills a RecyclerView list of prizes, one AwardRuleItemView per row, from the PrizesBean items
 * held in the base adapter's entities. createViewHolder builds a fresh item view for every holder.
 * onMyBindView copies title, description, level name, image, worth and obtained state onto that
 * view. It then wires the obtain button to open ReceiveAddressActivity, passing the prize as JSON
 * in the "EXTRAS_BEAN" extra.
 */
package cn.evmerix.fitcooker.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.vip.PrizesBean;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.holder.AwardRuleRVHolder;
import cn.evmerix.fitcooker.ui.user.ReceiveAddressActivity;
import cn.evmerix.fitcooker.view.awardrule.AwardRuleItemView;
import cn.evmerix.fitcooker.view.awardrule.AwardRuleItemViewInter;

/**
 * 等级奖品规则RV适配器
 */
public class AwardRuleRVAdapter extends MyBaseRecyclerViewAdapter<PrizesBean> {
    public AwardRuleRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public MyBaseRecyclerViewHolder<PrizesBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        AwardRuleItemView awardRuleItemView = new AwardRuleItemView(context);
        return new AwardRuleRVHolder(context, parent, this, viewType, awardRuleItemView);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        final PrizesBean prizesBean = entities.get(position);
        // The cast assumes the holder's itemView is the AwardRuleItemView made in
        // createViewHolder; any other view type here throws ClassCastException.
        final AwardRuleItemView awardRuleItemView = (AwardRuleItemView) ((AwardRuleRVHolder) holder).itemView;

        awardRuleItemView.setGoodsName(prizesBean.getTitle());
        awardRuleItemView.setGoodsContent(prizesBean.getDescription());
        // Requires _embedded and its experienceLevel to be non-null, otherwise binding this row
        // throws NullPointerException.
        awardRuleItemView.setLevelAndMoney(prizesBean._embedded.experienceLevel.name);
        awardRuleItemView.setGoodsImageUrl(prizesBean.getImage());
        awardRuleItemView.setMoney(prizesBean.getWorth());
        awardRuleItemView.setObtainStateBG(prizesBean.isObtain());
        // A new listener is made on each bind and captures this row's prizesBean, so a click sends
        // the prize last bound to the view.
        awardRuleItemView.setOnObtainClickListener(new AwardRuleItemViewInter.OnObtainClickListener() {
            @Override
            public void onObtainClick(View view) {
                Intent intent = new Intent(mContext, ReceiveAddressActivity.class);
                // The receiving activity must read this extra as a JSON string and parse it back
                // into a PrizesBean.
                intent.putExtra("EXTRAS_BEAN", GsonUtil.objectToJson(prizesBean));
                mContext.startActivity(intent);
            }
        });
    }
}
