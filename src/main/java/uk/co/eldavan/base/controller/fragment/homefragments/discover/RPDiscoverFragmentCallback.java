/*
 * Host callback for the discover fragment, adding nothing to the base callback.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.discover;

import uk.co.eldavan.base.controller.fragment.RPFragment;

public interface RPDiscoverFragmentCallback extends RPFragment.RPFragmentCallback {
}
