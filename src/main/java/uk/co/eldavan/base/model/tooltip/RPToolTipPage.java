/*
 * Groups the tooltips available on one page, keyed by type, and tracks which one is displayed now
 * through a bindable field. It also stores the time of the last tooltip in milliseconds, set and
 * read by outside callers. Tooltips can be looked up, added or removed by type after construction.
 */
package uk.co.eldavan.base.model.tooltip;

import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.utils.RPUtils;

public class RPToolTipPage {

    public enum PageType {
        HOME, MORE_FAVOURITE, MORE, LOCATION, AZ, SETTINGS, STATION
    }

    /**
     * Holds at most one tooltip per type; LinkedHashMap keeps insertion order for getToolTips.
     */
    private LinkedHashMap<RPToolTip.ToolTipType, RPToolTip> toolTipsMap;
    private ObservableField<RPToolTip> currentToolTip;
    /**
     * Stays -1 until setLastToolTipTimeMs is called.
     */
    private long lastToolTipTimeByMs = -1;

    public RPToolTipPage(List<RPToolTip> toolTips) {
        super();
        toolTipsMap = setToolTips(toolTips);
        currentToolTip = new ObservableField<>();
    }

    /**
     * Skips null tooltips and tooltips without a type. With two tooltips of the same type, for
     * example [A(CAST), B(CAST)], B replaces A but keeps the slot where A was first inserted.
     */
    private LinkedHashMap<RPToolTip.ToolTipType, RPToolTip> setToolTips(List<RPToolTip> toolTipList) {

        LinkedHashMap<RPToolTip.ToolTipType, RPToolTip> map;

        if (RPUtils.isEmpty(toolTipList)) {
            map = new LinkedHashMap<>();
        } else {
            map = new LinkedHashMap<>();
            for (RPToolTip toolTip : toolTipList) {
                if (toolTip == null || toolTip.type == null) {
                    continue;
                }
                map.put(toolTip.type, toolTip);
            }
        }

        return map;
    }

    public long getLastToolTipTimeMs() {
        return lastToolTipTimeByMs;
    }

    public void setLastToolTipTimeMs(long timeMs) {
        lastToolTipTimeByMs = timeMs;
    }

    public List<RPToolTip> getToolTips() {
        if (toolTipsMap == null) {
            return null;
        }
        // Returns a new list, so callers that add to or remove from it do not change the page's
        // map.
        return new ArrayList<>(toolTipsMap.values());
    }

    public void setCurrentToolTip(RPToolTip currentToolTip) {
        if (this.currentToolTip == null) {
            return;
        }
        // Setting the field notifies bound observers, and null is accepted to clear the current
        // tooltip.
        this.currentToolTip.set(currentToolTip);
    }

    public ObservableField<RPToolTip> getCurrentToolTip() {
        if (this.currentToolTip == null) {
            return null;
        }
        return currentToolTip;
    }

    public RPToolTip getToolTip(RPToolTip.ToolTipType toolTipType) {
        if (toolTipsMap == null) {
            return null;
        }
        return toolTipsMap.get(toolTipType);
    }

    public void addToolTip(RPToolTip toolTip) {
        if (toolTipsMap == null || toolTip == null) {
            return;
        }
        // Adding a tooltip whose type is already present replaces the earlier one in place.
        toolTipsMap.put(toolTip.type, toolTip);
    }

    public void removeToolTip(RPToolTip toolTip) {
        if (toolTipsMap == null || toolTip == null) {
            return;
        }
        // Removes by type, so any tooltip stored under the same type is dropped, even if it is a
        // different instance from the argument.
        toolTipsMap.remove(toolTip.type);
    }

}
