/*
 * List row holder built around an AwardRuleItemView; its view lookup and binding methods bind
 * nothing.
 */
package cn.evmerix.fitcooker.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.view.awardrule.AwardRuleItemView;

public class AwardRuleRVHolder extends MyBaseRecyclerViewHolder {
    public AwardRuleRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter adapter, int viewType, View view) {
        super(context, parent, adapter, viewType, view);
        // The cast throws ClassCastException unless the supplied view is an AwardRuleItemView.
        AwardRuleItemView itemView = (AwardRuleItemView) view;
    }

    @Override
    public void onFindViews(View itemView) {

    }

    @Override
    public void onRefreshView(Object data, int position) {

    }
}
