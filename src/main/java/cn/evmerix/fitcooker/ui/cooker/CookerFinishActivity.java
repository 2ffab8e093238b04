package cn.evmerix.fitcooker.ui.cooker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.MyApp;

/**
 * Says which pot has finished cooking (MyApp.isFinishLeft / isFinishRight).
 */
public class CookerFinishActivity extends BaseHeadActivity {

    /**
     * Called from the Bluetooth service with the application context, hence the new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CookerFinishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooker_finish);
        getBaseHeadView().showTitle(getString(R.string.cooker));
        String tip = "";
        if (MyApp.isFinishLeft) {
            tip = getString(R.string.left_finish_tip);
        }
        if (MyApp.isFinishRight) {
            tip += (tip.isEmpty() ? "" : "\n") + getString(R.string.right_finish_tip);
        }
        ((TextView) findViewById(R.id.cooker_finish_tip)).setText(tip);
        // Shown once: a later finish names only its own pot.
        MyApp.isFinishLeft = false;
        MyApp.isFinishRight = false;
        findViewById(R.id.cooker_finish_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
