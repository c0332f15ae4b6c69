package uk.co.eldavan.base.controller.fragment.station.whatson;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the station what's-on fragment a distinct callback type.
 */
public interface RPStationWhatsOnFragmentCallback extends RPFragment.RPFragmentCallback {
}
