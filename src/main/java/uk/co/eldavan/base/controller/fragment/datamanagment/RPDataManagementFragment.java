/*
 * Shows the data-management screen: it inflates its bound layout, builds and starts its own view
 * model, and shows a confirmation dialog when the view model asks for a reset. On OK the view
 * model performs the reset, then the host is asked through the callback to restart the app; cancel
 * only closes the dialog.
 */
package uk.co.eldavan.base.controller.fragment.datamanagment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpdataManagementBinding;
import uk.co.eldavan.base.viewmodel.fragment.datamanagment.RPDataManagementFragmentVM;

public class RPDataManagementFragment
        extends RPFragment<RPDataManagementFragmentVM, RPDataManagementFragmentCallback, FragmentRpdataManagementBinding>
        implements RPDataManagementFragmentVM.ViewInterface {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The binding and root view are assigned before the superclass call, so that call runs
        // with them already set.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpdata_management, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        // A new view model is made on each view creation, and setView is called before init so the
        // view model already holds this view when init starts.
        vm = new RPDataManagementFragmentVM();
        vm.setView(this);
        vm.init(rpApp);

        return rootView;
    }

    @Override
    public void bindData(final RPDataManagementFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void showResetDialog() {
        // Returns without a dialog when the fragment has no activity, since the builder needs one
        // as its context.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.settings_reset_alert_title)
                .setMessage(R.string.settings_reset_alert_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The restart is requested only after the reset is confirmed, and both are
                        // skipped if the view model is gone; the dialog is dismissed either way.
                        if (vm != null) {
                            vm.confirmResetApp();
                            if (fragmentCallback != null) {
                                fragmentCallback.restartApp();
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
