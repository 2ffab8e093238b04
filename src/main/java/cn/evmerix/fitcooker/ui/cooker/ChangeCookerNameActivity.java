/*
 * Lets the user rename the cooker whose address is held in MyApp.blueAddress. init fills the text
 * field with the name stored for that address through BlueToothDao, and onDestroy writes the
 * trimmed text back under the same address. ButterKnife must bind the field before init runs,
 * because init sets its text.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.ui.MyApp;

public class ChangeCookerNameActivity extends BaseHeadActivity {

    @BindView(R.id.et_name)
    public EditText mEtName;
    public BlueToothDao mBlueToothDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cooker_name);
        ButterKnife.bind(this);
        init();
    }

    public final void init() {
        getBaseHeadView().showTitle(getString(R.string.changed_name));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The DAO is kept in a field because onDestroy uses it again to save the edited name.
        mBlueToothDao = new BlueToothDao(this);
        // The lookup and the later update both use MyApp.blueAddress, so they touch the same
        // device record only while that address stays unchanged.
        String name = mBlueToothDao.findThisBlueToothName(MyApp.blueAddress);
        mEtName.setText(name);
    }

    @Override
    public void onDestroy() {
        String input_name = mEtName.getText().toString().trim();
        // The name is saved when the screen is destroyed, not from a button. An empty field, or one
        // of blanks, leaves the stored name unchanged.
        if (input_name.length() > 0)
            mBlueToothDao.updateOtherBlueToothName(MyApp.blueAddress, input_name);
        super.onDestroy();
    }
}
