/*
 * Lists devices from an observable list in a RecyclerView with data-bound rows, wrapping the
 * device at each position in a fresh RPDeviceVM when the row is bound. Each holder registers
 * itself as its view model's view, so a selection reported by the view model is passed on to the
 * DeviceAdapterInterface given to the constructor. When the adapter is detached, cleanUp clears
 * that listener, and recycling a holder calls clearDown on its current view model. Rows for Google
 * Cast devices also register their media route button with the AimChromecast singleton.
 */
package uk.co.eldavan.base.controller.adapter.devices;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvolia.framework.chromecast.AimChromecast;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.ViewHolder;
import uk.co.eldavan.base.databinding.DeviceRowBinding;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPDeviceVM;

public class RPDevicesAdapter extends  RecyclerView.Adapter<ViewHolder<RPDeviceVM>>
    implements RPAdapter
{
    private final ObservableList<RPDevice> devices;
    private DeviceAdapterInterface deviceAdapterInterface;

    private final RPDataBindingComponent dbComp;

    public RPDevicesAdapter(RPMainApplication application,
                           ObservableList<RPDevice> devices,
                           DeviceAdapterInterface deviceAdapterInterface)
    {
        dbComp = RPDataBindingComponent.getInstance(application);

        this.devices = devices;
        this.deviceAdapterInterface = deviceAdapterInterface;
    }

    @Override
    public ViewHolder<RPDeviceVM> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflation goes through the shared binding component so the row's bindings use it;
        // attachToParent is false because the RecyclerView attaches the row itself.
        DeviceRowBinding binding = DataBindingUtil.inflate(inflater, R.layout.device_row, parent, false, dbComp);

        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder<RPDeviceVM> holder, int position)
    {
        // A null holder, a null list, a position past the end of the list or a null device leaves
        // the holder without a new view model.
        if (holder != null &&
            devices != null &&
            position < devices.size())
        {
            RPDevice device = devices.get(position);
            if (device == null) { return; }

            // Each bind builds a new view model; the one it replaces is cleared through clearDown
            // when the holder is recycled.
            RPDeviceVM deviceVM = new RPDeviceVM(device);
            holder.setViewModel(deviceVM);
        }

    }

    @Override
    public int getItemCount()
    {
        return (devices == null) ? 0: devices.size();
    }

    @Override
    public void onViewRecycled(ViewHolder<RPDeviceVM> holder)
    {
        holder.cleanUp();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        // After detach the listener is null, so selections from rows still on screen are ignored
        // by onDeviceSelected.
        cleanUp();
    }

    @Override
    public void cleanUp()
    {
        deviceAdapterInterface = null;
    }

    private class DeviceViewHolder extends ViewHolder<RPDeviceVM> implements RPDeviceVM.ViewInterface
    {
        private final DeviceRowBinding binding;

        DeviceViewHolder(DeviceRowBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void setViewModel(RPDeviceVM viewModel)
        {
            if (viewModel != null)
            {
                // Registering the holder as the view is what lets the view model report a
                // selection back through onDeviceSelected.
                viewModel.setView(this);
                if (viewModel.deviceType == RPDevice.DeviceType.GOOGLE_CAST)
                {
                    AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);
                }
            }
            // A null view model is still set, clearing the row's bound data;
            // executePendingBindings applies it immediately instead of on the next frame.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }

        @Override
        public void cleanUp()
        {
            // The current view model is read back from the binding, because the holder keeps no
            // field of its own for it.
            final RPDeviceVM vm = binding.getViewModel();
            if (vm != null) { vm.clearDown(); }
        }

        @Override
        public void onDeviceSelected(RPDevice device)
        {
            // The listener is null once cleanUp has run, and the selection is then dropped.
            if (deviceAdapterInterface == null) { return; }
            deviceAdapterInterface.onDeviceSelected(device);
        }
    }

    public interface DeviceAdapterInterface
    {
        void onDeviceSelected(RPDevice device);
    }

}
