/*
 * Opens a region picker dialog preselected with province, city and district ids. It forwards the
 * user's choice to a caller-supplied listener, so callers depend only on RegionSelectListener and
 * not on the dialog's own listener type.
 */
package cn.evmerix.fitcooker.helper;

import android.support.v4.app.FragmentManager;

import cn.evmerix.base.region.RegionSelectDialog;

public class RegionHelper {
    public static void showRegionSelect(FragmentManager fragmentManager, int selectProvinceId, int selectCityId,
                                        int selectDistrictId, String title, final RegionSelectListener listener) {
        RegionSelectDialog dialog = RegionSelectDialog.build(selectProvinceId, selectCityId, selectDistrictId, title);
        // Relays all six values unchanged, in the same order, to the caller's listener.
        dialog.setListener(new RegionSelectDialog.Listener() {
            @Override
            public void onSelect(int provinceId, int cityId, int districtId, String provinceName, String cityName, String districtName) {
                listener.onSelect(provinceId, cityId, districtId, provinceName, cityName, districtName);
            }
        });
        dialog.show(fragmentManager, "dialog");
    }

    /**
     * Receives ids and display names for the chosen province, city and district.
     */
    public interface RegionSelectListener {
        void onSelect(int provinceId, int cityId, int districtId, String provinceName, String cityName, String districtName);
    }
}
