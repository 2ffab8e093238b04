/*
 * Shows a province, city and county picker inside an AlertDialog, fills it from RegionDataHelper
 * queries and reports the chosen ids and names to a Listener. A build overload stores the
 * preselected ids, the title or the isShowArea flag in the fragment arguments. onCreateDialog
 * calls onCreateView, which reads those arguments, fills each NumberPicker through
 * initNumberPickData and then installs the cascading change listeners in initView. The three lists
 * are kept paired with what the pickers display, because each picker value is used as an index
 * into its list when the positive button is pressed. The database opened in onCreateView is closed
 * in onDestroy.
 */
package cn.evmerix.base.region;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 省市区选择器
 */
public class RegionSelectDialog extends AppCompatDialogFragment{

    /**
     * 选择结果回调
     * @param listener [0] province id, [1] city id, [2] county id, [3] province name, [4] city name, [5] county name
     * @return
     */
    public RegionSelectDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Optional; when it is null, pressing the positive button closes the dialog without any
     * callback.
     */
    public Listener mListener;
    public NumberPicker provinceView;
    public NumberPicker cityView;
    public NumberPicker areaView;

    public interface Listener{
        /**
         *
         * @param provinceId
         * @param cityId
         * @param areaId
         * @param provinceName
         * @param cityName
         * @param areaName
         */
        void onSelect(int provinceId,int cityId,int areaId,String provinceName,String cityName,String areaName);
    }

    //数据库操作类
    public RegionDataHelper mRegionDataHelper;
    //省级数据
    public List<RegionBean> provinceListBeen;
    //市级数据
    public List<RegionBean> cityListBeen;
    //县级数据
    public List<RegionBean> areaListBeen;
    //是否显示区域选择
    public boolean isShowArea=true;

    /**
     * 新建对话框,不同的参数对应的数据也不相同
     * @param selectedProvinceId
     * @param selectedCityId
     * @param selectedCountyId
     * @param title
     * @return
     */
    public static RegionSelectDialog build(int selectedProvinceId,int selectedCityId,int selectedCountyId,String title){
        RegionSelectDialog dialog=new RegionSelectDialog();

        // All-zero ids mean nothing is preselected, so they are replaced by -3, -2 and -1 before
        // being stored. Because -1 is the one negative area id that onCreateView does not treat as
        // hide, the county picker stays shown.
        if(selectedProvinceId==0&& selectedCityId==0&& selectedCountyId==0){
            selectedProvinceId=-3;
             selectedCityId=-2;
             selectedCountyId=-1;

        }
        Bundle bundle=new Bundle();
        bundle.putInt("provinceId",selectedProvinceId);
        bundle.putInt("cityId",selectedCityId);
        bundle.putInt("cityAreaId",selectedCountyId);
        bundle.putString("title",title);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 新建对话框,只获取省市数据
     * @param selectedProvinceId
     * @param selectedCityId
     * @param title
     * @return
     */
    public static RegionSelectDialog build(int selectedProvinceId,int selectedCityId,String title){
        RegionSelectDialog dialog=new RegionSelectDialog();

        // Same zero substitution for the two-level variant; since the area below is stored as -2,
        // onCreateView takes its hide branch and sets isShowArea to false.
        if(selectedProvinceId==0&& selectedCityId==0){
            selectedProvinceId=-3;
            selectedCityId=-2;
        }

        Bundle bundle=new Bundle();
        bundle.putInt("provinceId",selectedProvinceId);
        bundle.putInt("cityId",selectedCityId);
        // Area -1 is not treated as "hide" in onCreateView; any other negative area id hides the
        // county picker.
        bundle.putInt("cityAreaId",-2);
        bundle.putString("title",title);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 新建对话框,默认显示区域
     * @return
     */
    public static RegionSelectDialog build(){
        // No arguments are set, so onCreateView starts on the first province, its first city and
        // that city's first county, and the title falls back to 请选择.
        RegionSelectDialog dialog=new RegionSelectDialog();
        return dialog;
    }

    /**
     * 新建对话框,不显示区县(参数不起作用)
     * @return
     */
    public static RegionSelectDialog build(boolean showArea){
        RegionSelectDialog dialog=new RegionSelectDialog();
        Bundle bundle=new Bundle();

        // The flag is written as false whatever showArea holds. Without a provinceId key,
        // onCreateView takes its default branch and hides the county picker with GONE.
        bundle.putBoolean("isShowArea",false);

        dialog.setArguments(bundle);
        return dialog;
    }

 

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments()!=null&& getArguments().containsKey("title") ?  getArguments().getString("title") :"请选择" )
                //引进自己的布局
                .setView(onCreateView()).setNegativeButton("取消", null)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

               // Picker values are indices into the current lists, so this relies on each list
               // still matching its picker. The county is read only while its picker is VISIBLE;
               // otherwise areaId stays 0 and areaName stays empty.
               if(mListener!=null){
                   //设置省信息
                   RegionBean provinceBean=provinceListBeen.get(provinceView.getValue());
                   RegionBean cityBean=cityListBeen.get(cityView.getValue());
                   String areaName="";
                   int areaId=0;
                   if(areaView.getVisibility()==View.VISIBLE){

                       RegionBean cityAreaBean=areaListBeen.get(areaView.getValue());
                       areaId=cityAreaBean.getI();
                       areaName=cityAreaBean.getN();
                   }
                   mListener.onSelect(provinceBean.getI(),
                           cityBean.getI(),areaId,
                           provinceBean.getN(),
                           cityBean.getN(),areaName);


               }
            }
        });
        return builder.create();

    }

    public View onCreateView(){
        View view=getActivity().getLayoutInflater().inflate(R.layout.dialog_select_region,null);
        provinceView=view.findViewById(R.id.provinceView);
        cityView=view.findViewById(R.id.cityView);
        areaView=view.findViewById(R.id.areaView);
        setNumberPickerDividerColor(provinceView, getContext());
        setNumberPickerDividerColor(cityView, getContext());
        setNumberPickerDividerColor(areaView, getContext());

        //初始化数据库操作类
        mRegionDataHelper=new RegionDataHelper(getActivity());
        //获取省信息数据
        provinceListBeen =mRegionDataHelper.getProvinceRegionBeans();

        //传入了选中的省市区id时使用下面数据
        if(getArguments()!=null && getArguments().containsKey("provinceId")){
            // With preselected ids, the city list is built from the parent of the chosen city, not
            // from the chosen province, and each picker is positioned by matching ids. For
            // example, city ids [101,102] with cityId 102 put the city picker at index 1.
            int provinceId=getArguments().getInt("provinceId");
            int cityId=getArguments().getInt("cityId");
            int cityAreaId=getArguments().getInt("cityAreaId");

            RegionBean regionBean=mRegionDataHelper.getRegionFromId(cityId);
            RegionBean provinceBean=mRegionDataHelper.getRegionFromId(provinceId);

            //获取实例市级信息
            cityListBeen = mRegionDataHelper.getRegionBeans(regionBean.getP());


            initNumberPickData(cityView, cityListBeen,regionBean.getI());
            initNumberPickData(provinceView, provinceListBeen,provinceBean.getI());
            //只获取省和市的数据
            if(cityAreaId<0&&cityAreaId!=-1) {
                // Any negative area id except -1 selects the two-level mode, and isShowArea=false
                // also stops the change listeners from touching the county picker.
                isShowArea=false;
                areaView.setVisibility(View.GONE);
            }else{
                //显示区县

                //获取区县选中的数据
                RegionBean cityAreaBean=mRegionDataHelper.getRegionFromId(cityAreaId);

                // The county list holds the siblings of the chosen county under its parent. If it
                // is empty, the picker is only made INVISIBLE, which the positive button treats as
                // not visible.
                areaListBeen = mRegionDataHelper.getRegionBeans(cityAreaBean.getP());
                if(areaListBeen.size()>0)
                    initNumberPickData(areaView, areaListBeen,cityAreaBean.getI());
                else{
                    areaView.setVisibility(View.INVISIBLE);
                }
            }

        }else {
            //是否显示区县
            if(getArguments()!=null && getArguments().containsKey("isShowArea")){
                // Only build(boolean) supplies this key. GONE removes the picker from the layout,
                // unlike the INVISIBLE used elsewhere for empty lists.
                isShowArea= getArguments().getBoolean("isShowArea");

                if(!isShowArea)  areaView.setVisibility(View.GONE);
            }
            //默认全部显示
            //获取市级数据
            cityListBeen = mRegionDataHelper.getRegionBeans(provinceListBeen.get(0).getI());
            // In the default branch, the city list comes from the first province and the county
            // list from the first city, so both get(0) calls need non-empty query results. The
            // pickers are filled with defaultId -1, which puts them at index 0 unless an entry has
            // id -1.
            areaListBeen= mRegionDataHelper.getRegionBeans(cityListBeen.get(0).getI());
            initNumberPickData(cityView,cityListBeen);
            initNumberPickData(areaView,areaListBeen);
            initNumberPickData(provinceView, provinceListBeen);
        }




        // Must run after the pickers are filled, because the listeners it installs index into
        // provinceListBeen and cityListBeen by picker value.
        initView();

   

        return view;
    }


    /**
     * 初始化选择器
     */
    public final void initView() {
        //不允许循环
        provinceView.setWrapSelectorWheel(false);
        cityView.setWrapSelectorWheel(false);
        areaView.setWrapSelectorWheel(false);
        //只有数据发生改变时才会回调
        provinceView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // A new province replaces cityListBeen and resets the city picker to index 0; an
                // empty result only hides the city picker with INVISIBLE.
                RegionBean provinceBean=provinceListBeen.get(newVal);

                cityListBeen = mRegionDataHelper.getRegionBeans(provinceBean.getI());
                if(cityListBeen.size()>0){
                    cityView.setVisibility(View.VISIBLE);
                    initNumberPickData(cityView, cityListBeen);
                }else{
                    cityView.setVisibility(View.INVISIBLE);
                }

                //表示不需要显示区域
                if( !isShowArea) return;

                if(cityListBeen.size()>0){
                    //有数据更新
                    areaListBeen = mRegionDataHelper.getRegionBeans(cityListBeen.get(0).getI());
                    if(areaListBeen.size()>0){
                        areaView.setVisibility(View.VISIBLE);
                        initNumberPickData(areaView, areaListBeen);
                    }else{
                        areaView.setVisibility(View.INVISIBLE);
                    }

                }else{
                    //没有数据更新
                    areaView.setVisibility(View.INVISIBLE);
                }

            }
        });


        cityView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Only county data depends on the city; with isShowArea false, the county picker
                // is left as it was.
                RegionBean cityBean=cityListBeen.get(newVal);
                if(isShowArea){
                    //显示区域
                    areaListBeen = mRegionDataHelper.getRegionBeans(cityBean.getI());
                    if(areaListBeen.size()>0){
                        areaView.setVisibility(View.VISIBLE);
                        initNumberPickData(areaView, areaListBeen);
                    }else {
                        areaView.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
    }
    
    /**
     * 初始化numpicker
     * @param numberPicker
     * @param beans
     */
    public final void initNumberPickData(NumberPicker numberPicker,
                                List<RegionBean> beans){

        initNumberPickData( numberPicker, beans,-1);
    }

    /**
     * 初始化numpicker
     * @param numberPicker
     * @param beans
     * @param defaultId 默认选中的选项id
     */
    public final void initNumberPickData(NumberPicker numberPicker,
                                    List<RegionBean> beans,int defaultId){


        // index holds the position of the entry whose id equals defaultId; with duplicates the
        // last match wins, and with no match it stays 0. For example, ids [11,12,13] with
        // defaultId 12 give three names in data and index 1.
        int index=0;
        String[] data=new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            data[i]=beans.get(i).getN();
            if(beans.get(i).getI()==defaultId) index=i;
        }

        //将numberPicker值设置为0
        numberPicker.setValue(0);
        //将numberPicker最大值设置为0
        numberPicker.setMaxValue(0);
        // Shrinking the range to 0..0 before swapping the displayed array keeps NumberPicker from
        // indexing a shorter new array with the old maximum.
        numberPicker.setDisplayedValues(data);
        // An empty list makes this -1, which NumberPicker rejects with an
        // IllegalArgumentException, so the listeners in initView check size() before calling.
        numberPicker.setMaxValue(data.length - 1);
        //最小值设置为0
        numberPicker.setMinValue(0);
        numberPicker.setValue(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView has already created the helper; the connection lives as long as the
        // fragment, not just the dialog window.
        mRegionDataHelper.closeDatabase();
    }


    /**
     *  反射修改 NumberPicker 的 mSelectionDivider 属性
     */
    public final void setNumberPickerDividerColor(NumberPicker numberPicker,
                                             Context context) {
        // NumberPicker offers no setter for its divider, so the private mSelectionDivider field is
        // found by name among the declared fields and replaced with a ColorDrawable of
        // R.color.divider_region. If the field is absent, the loop ends with no change, and
        // reflection or resource errors are only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : pickerFields) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(context
                            .getResources().getColor(R.color.divider_region));
                    field.set(numberPicker, colorDrawable);
                } catch (IllegalArgumentException e) {

                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
