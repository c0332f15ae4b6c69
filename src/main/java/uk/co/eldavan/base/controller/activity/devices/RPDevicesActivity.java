package uk.co.eldavan.base.controller.activity.devices;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.RPActivity;
import uk.co.eldavan.base.controller.fragment.devices.RPDevicesFragment;
import uk.co.eldavan.base.controller.fragment.devices.RPDevicesFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRpdevicesBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM;

/**
 * Hosts the devices fragment. The VM decides when to load it through loadDevicesFragment.
 */
public class RPDevicesActivity extends RPActivity<RPDevicesActivityVM, ActivityRpdevicesBinding> implements RPDevicesActivityVM.ViewInterface, RPDevicesFragmentCallback {

    //
    // LIFECYCLE

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On a torn-down app this returns before binding and vm are assigned.
        if (hasAppBeenDestroyed()) return;

        //
        // Bind layout to DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpdevices, RPDataBindingComponent.getInstance(rpApp));

        //
        // Create and init VM
        vm = new RPDevicesActivityVM();
        // The view is set before init, so a callback raised during init has a target.
        vm.setView(this);
        vm.init();

    }

    //
    // RPDevicesActivityVM.ViewInterface methods

    /**
     * Called when the VM wants to load the device fragment
     */
    @Override
    public void loadDevicesFragment() {
        new AIMFragmentTransaction.Builder(RPDevicesFragment.class, this).build().execute();
    }

    /**
     * Called by the RPActivity once a new VM is set and it needs binding to views.
     *
     * @param vm The VM to bind
     */
    @Override
    public void bindData(final RPDevicesActivityVM vm) {
        binding.setViewModel(vm);
    }
}
