package uk.co.eldavan.base.controller.fragment.more;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. Both more fragments (sections and show episodes) share this callback type.
 */
public interface RPMoreFragmentCallback extends RPFragment.RPFragmentCallback {
}
