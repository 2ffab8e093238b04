/*
 * Shows one blocking progress dialog per fragment, made on first use and reused later, and hides
 * it again.
 */
package cn.evmerix.base.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        // With no attached activity there is no window to show in, so the call does nothing.
        if (getActivity() == null) return;
        if (progressDialog == null) progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
