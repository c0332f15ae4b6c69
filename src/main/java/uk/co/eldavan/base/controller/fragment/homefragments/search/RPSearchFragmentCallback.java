/*
 * Host callback for the search fragment, supplying the interface the search view model is
 * initialised with.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.search;

import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM;

public interface RPSearchFragmentCallback extends RPFragment.RPFragmentCallback {
    RPSearchFragmentVM.SearchFragmentVMInterface getSearchFragmentVMInterface();
}
