package uk.co.eldavan.base.controller.fragment.settings;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Declares no members of its own. It gives the settings fragment a distinct callback type.
 */
public interface RPSettingsFragmentCallback extends RPFragment.RPFragmentCallback {
}
