/*
 * Exposes a fixed tab layout id for binding, next to the application reference. It holds nothing
 * else to release, so its clear-down step is empty.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.viewmodel.ViewModel;

/**
 * A viewmodel for the tabLayout
 */

public class RPTabLayoutVM extends ViewModel<RPDeviceVM.ViewInterface> {

    protected final RPMainApplication rpApp;

    @Bindable
    public final Integer tabLayoutId;
    RPTabLayoutVM(RPMainApplication rpApp, int tabLayoutId) {
        this.rpApp = rpApp;
        this.tabLayoutId = tabLayoutId;
    }

    @Override
    protected void doClearDown() {
    }
}
