/*
 * Lists dish program steps by name and lets the user pick one for the hosting screen. The host
 * fills the list with setData. When a name is tapped, isSupportCurrentHardware checks the step
 * against MyApp.blueName. A supported step is serialized to JSON with Gson, returned as the "data"
 * extra with RESULT_OK, and the Activity is finished; otherwise a toast is shown. The
 * constructor's Context must be an Activity, because the click handler casts it to one.
 */
package cn.evmerix.fitcooker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.MyApp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序 Adapter
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {

    public List<DishProgramStepBean> mList = new ArrayList<>();//当前数据源
    public Context mContext;

    public ProgramAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Replaces the contents of mList in place rather than the reference. It does not notify the
     * RecyclerView, so callers must call notifyDataSetChanged afterwards.
     */
    public void setData(List<DishProgramStepBean> list){
        mList.clear();
        mList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_program,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DishProgramStepBean bean = mList.get(position);
        holder.programName.setText(bean.name);
        holder.programName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen step leaves the screen only when the hardware check passes; the
                // Activity stays open after the toast.
                if(isSupportCurrentHardware(bean)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", new Gson().toJson(bean));
                    ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                    ((Activity)mContext).finish();
                }else{
                    ToastHelper.ShowToast(mContext.getString(R.string.the_dish_progress_not_quiet_fit),mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView programName;

        public ViewHolder(View itemView) {
            super(itemView);
            programName = itemView.findViewById(R.id.program_name);
        }
    }

    /**
     * Returns true only when MyApp.blueName contains the step's hardware version name. Any
     * exception, such as a missing hardwareVersion, is printed and gives false.
     */
    public final boolean isSupportCurrentHardware(DishProgramStepBean bean){
        try{
            if(MyApp.blueName.contains(bean.hardwareVersion.name)){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
