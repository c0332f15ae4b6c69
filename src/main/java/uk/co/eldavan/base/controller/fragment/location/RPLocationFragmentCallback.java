package uk.co.eldavan.base.controller.fragment.location;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the location fragment a distinct callback type.
 */
public interface RPLocationFragmentCallback extends RPFragment.RPFragmentCallback {
}
