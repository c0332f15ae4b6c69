package uk.co.eldavan.base.controller.fragment.az;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the A-Z fragment a distinct callback type.
 */
public interface RPAZFragmentCallback extends RPFragment.RPFragmentCallback {
}
