/*
 * Caches the child views of one inflated layout by id, so repeated lookups skip findViewById.
 */
package cn.evmerix.fitcooker.dialog;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    public SparseArray<View> views;
    public View convertView;

    public ViewHolder(View convertView) {
        views = new SparseArray<>();
        this.convertView = convertView;
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * On a miss it searches the root view and stores the result. An id not in the layout stores
     * null and is searched again on the next call.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The id must exist in the layout; otherwise view is null and the call throws
     * NullPointerException.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }
}
