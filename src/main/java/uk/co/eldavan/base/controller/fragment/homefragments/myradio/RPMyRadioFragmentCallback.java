/*
 * Callback for the radio fragment; it adds nothing to the base fragment callback.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.myradio;

import uk.co.eldavan.base.controller.fragment.RPFragment;

public interface RPMyRadioFragmentCallback extends RPFragment.RPFragmentCallback {
}
