package uk.co.eldavan.base.viewmodel.activity.devices;

import uk.co.eldavan.base.viewmodel.activity.RPActivityVM;

/**
 * Devices screen (cast and watch). It has no playbar, and the device list itself comes from the
 * devices fragment.
 */
public class RPDevicesActivityVM extends RPActivityVM<RPDevicesActivityVM.ViewInterface> {

    /**
     * Binds data and loads the fragment only; like the sleep timer screen it does not call a super
     * init, so no application reaches the base class from here.
     */
    public void init() {
        bindData();
        loadDevicesFragment();
    }

    private void loadDevicesFragment() {
        if (view == null) return;
        view.loadDevicesFragment();
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
    }

    public interface ViewInterface extends RPActivityVM.ViewInterface<RPDevicesActivityVM> {
        void loadDevicesFragment();
    }
}
