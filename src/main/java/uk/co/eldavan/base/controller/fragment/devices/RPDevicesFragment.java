/*
 * Shows the list of devices. It inflates the bound layout, sets a wrapping linear layout manager,
 * and builds its view model, which hands back an observable device list that is wrapped in a new
 * adapter on the UI thread. It also offers a dialog that, on OK, asks the view model to start the
 * wearable app. The adapter is detached and dropped when the view is destroyed.
 */
package uk.co.eldavan.base.controller.fragment.devices;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.devices.RPDevicesAdapter;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpdevicesBinding;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.devices.RPDevicesFragmentVM;

public class RPDevicesFragment
        extends RPFragment<RPDevicesFragmentVM, RPDevicesFragmentCallback, FragmentRpdevicesBinding>
        implements RPDevicesFragmentVM.ViewInterface {

    /**
     * Replaced on each setItems call and cleared in onDestroyView; null until a list has been
     * delivered.
     */
    private RPDevicesAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpdevices, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        // Set on the binding before the view model exists, so it is in place before any items
        // arrive.
        final RPWrappedLinearLayoutManager linearLayoutManager = new RPWrappedLinearLayoutManager(getActivity());
        binding.setLayoutManager(linearLayoutManager);

        vm = new RPDevicesFragmentVM();
        vm.setView(this);
        vm.init(rpApp);

        return rootView;
    }

    @Override
    public void bindData(final RPDevicesFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Detaching the adapter and clearing the field stop either one from holding the old
            // list after the view is gone.
            binding.recyclerView.setAdapter(null);
        }
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void setItems(final ObservableList<RPDevice> devices) {
        // The list is dropped if the fragment has no activity, because the hop to the UI thread
        // needs one.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // check again as this does not run synchronously
                if (getActivity() == null) {
                    return;
                }
                // The view model is cast to the adapter's interface, so it must implement it or
                // this throws ClassCastException; each call replaces the previous adapter.
                adapter = new RPDevicesAdapter(rpApp, devices, (RPDevicesAdapter.DeviceAdapterInterface) vm);
                binding.recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void showStartOnAndroidWearDialog() {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.device_android_wear)
                .setMessage(R.string.android_wear_start_on_wearable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The dialog is closed before the view model is checked, so it closes even
                        // when the view model is gone.
                        dialog.dismiss();
                        // could return null on destroy
                        if (vm == null) {
                            return;
                        }
                        vm.startWearableApp();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}
