/*
 * Callback the host implements so the data-management screen can ask for an app restart.
 */
package uk.co.eldavan.base.controller.fragment.datamanagment;

import uk.co.eldavan.base.controller.fragment.RPFragment;

public interface RPDataManagementFragmentCallback extends RPFragment.RPFragmentCallback {
    void restartApp();
}
