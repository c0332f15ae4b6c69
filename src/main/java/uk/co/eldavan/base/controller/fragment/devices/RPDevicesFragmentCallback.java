package uk.co.eldavan.base.controller.fragment.devices;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the devices fragment a distinct callback type.
 */
public interface RPDevicesFragmentCallback extends RPFragment.RPFragmentCallback {
}
