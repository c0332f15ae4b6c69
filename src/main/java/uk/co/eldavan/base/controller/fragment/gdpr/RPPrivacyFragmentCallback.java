package uk.co.eldavan.base.controller.fragment.gdpr;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the privacy policy fragment a distinct callback type.
 */
public interface RPPrivacyFragmentCallback extends RPFragment.RPFragmentCallback {
}
