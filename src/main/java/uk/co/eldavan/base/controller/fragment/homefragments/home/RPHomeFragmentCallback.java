/*
 * Host callback for the home fragment, supplying the interface that initVM passes to the home view
 * model.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.home;

import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM;

public interface RPHomeFragmentCallback extends RPFragment.RPFragmentCallback {

    RPHomeFragmentVM.HomeFragmentVMInterface getHomeFragmentVMInterface();
}
