package uk.co.eldavan.base.controller.fragment.station.onair;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the station on-air fragment a distinct callback type.
 */
public interface RPStationOnAirFragmentCallback extends RPFragment.RPFragmentCallback {
}
