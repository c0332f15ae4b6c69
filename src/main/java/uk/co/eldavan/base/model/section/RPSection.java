/*
 * Describes one screen section: what content it holds (SectionType), how it is laid out, its
 * header and empty-state text, and paging limits. Sections are made only through Builder, which
 * keeps every setting with a default and copies them into the private constructor. Title, subtitle
 * and content inset are wrapped in ObservableFields so bound views follow later changes. The
 * static getSection filters a map of sections down to the requested types.
 */
package uk.co.eldavan.base.model.section;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.model.tooltip.RPToolTip;

public class RPSection {

    public enum LayoutType {
        PLAYABLE_ITEM_GRID_STYLE_ONE,
        PLAYABLE_ITEM_GRID_STYLE_TWO,
        GENERIC_ITEM_GRID,
        PLAYABLE_ITEM_LIST,
        PLAYABLE_ITEM_EXPANDABLE_LIST,
        GENERIC_ITEM_LIST,
        TERRITORY_SPECIFIC_LAYOUT_0;

        /**
         * True only for the four PLAYABLE_ITEM_* layouts. GENERIC_ITEM_GRID, GENERIC_ITEM_LIST,
         * TERRITORY_SPECIFIC_LAYOUT_0 and null all return false.
         */
        public static boolean isPlayableType(LayoutType type) {
            return type == PLAYABLE_ITEM_LIST || type == PLAYABLE_ITEM_GRID_STYLE_TWO || type == PLAYABLE_ITEM_GRID_STYLE_ONE || type == PLAYABLE_ITEM_EXPANDABLE_LIST;
        }
    }

    /**
     * Each type carries an explicit int so that getEnum can map a stored number back to a type
     * without relying on ordinal order. The territory-specific entry uses 1000, which leaves a gap
     * after 23.
     */
    public enum SectionType {
        NONE(0),
        RECOMMENDED(1),
        RECENT(2),
        NEARBY(3),
        FAVOURITE_STATIONS(4),
        FAVOURITE_SHOWS(5),
        FAVOURITE_EPISODES(6),
        LATEST_SHOWS(7),
        TRENDING_STATIONS(8),
        CATEGORY(9),
        SEARCH_RECENT(10),
        SEARCH_SUGGESTION_KEYWORDS(11),
        SEARCH_SUGGESTION_STATIONS(12),
        SEARCH_SUGGESTION_SHOWS(13),
        SEARCH_STATIONS(14),
        SEARCH_SHOWS(15),
        A_Z_STATIONS(16),
        WHATS_ON_CATCHUP(17),
        WHATS_ON_LIVE(18),
        WHATS_ON_COMING_UP(19),
        WHATS_ON_MORE_FROM(20),
        NOW_PLAYING(21),
        TV_NOW_PLAYING_SUGGESTIONS_LIVE(22),
        TV_NOW_PLAYING_SUGGESTIONS_OD(23),
        TERRITORY_SPECIFIC_SECTION_0(1000);

        private final int value;

        SectionType(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans all values for a matching int. For example, getEnum(3) returns NEARBY and
         * getEnum(1000) returns TERRITORY_SPECIFIC_SECTION_0. Any unmatched number, such as 24 or
         * -1, falls back to NONE instead of null.
         */
        public static SectionType getEnum(int value) {
            SectionType[] sectionTypes = SectionType.values();
            for (SectionType sectionType: sectionTypes) {
                if (sectionType.getValue() == value) {
                    return sectionType;
                }
            }
            return NONE;
        }
    }

    public enum HeaderStyle {
        STYLE_GONE,
        STYLE_ONE,
        STYLE_TWO
    }

    public final SectionType sectionType;
    public final LayoutType layoutType;
    public ObservableField<String> title;
    public ObservableField<String> subTitle;
    public final String noContentText;
    public final boolean more;
    public final int spanCount;
    public boolean hide;
    public RPToolTip.ToolTipType toolTipType;
    public boolean canManualRefresh;
    public HeaderStyle headerStyle;
    public ObservableField<Float> contentInset;
    public boolean hasEmptyState;
    public String emptyStateText;
    public Drawable emptyStateDrawable;
    public int numOfItemsToDisplay;
    public int minItemsForMore;

    /**
     * The ObservableFields are created before any value is set. Even when the builder's title or
     * subtitle is null, the field objects exist and only their held value is null.
     */
    private RPSection(Builder builder) {

        title = new ObservableField<>();
        subTitle = new ObservableField<>();
        contentInset = new ObservableField<>(0f);

        this.sectionType = builder.sectionType;
        this.layoutType = builder.layoutType;
        this.title.set(builder.title);
        this.subTitle.set(builder.subTitle);
        this.noContentText = builder.noContentText;
        this.more = builder.more;
        this.spanCount = builder.spanCount;
        this.hide = builder.hide;
        this.numOfItemsToDisplay = builder.numOfItemsToDisplay;
        this.canManualRefresh = builder.canManualRefresh;
        this.headerStyle = builder.headerStyle;
        this.contentInset.set(builder.contentInset);
        this.hasEmptyState = builder.hasEmptyState;
        this.emptyStateText = builder.emptyStateText;
        this.emptyStateDrawable = builder.emptyStateDrawable;
        this.minItemsForMore = builder.minItemsForMore;
        this.toolTipType = builder.toolTipType;
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle.set(subTitle);
    }

    /**
     * Returns sections in the map's insertion order, not in the order the types are passed. A null
     * map or null varargs yields an empty list, never null. Null entries in the map are skipped.
     */
    public static List<RPSection> getSection(LinkedHashMap<String, RPSection> sectionsMap, SectionType... sectionTypes) {

        List<RPSection> sectionList = new ArrayList<>();

        if (sectionsMap == null || sectionTypes == null) {
            return sectionList;
        }

        // Copies the values into a list so the loop iterates a snapshot of the map's sections.
        List<RPSection> displaySectionList =  new ArrayList<RPSection>(sectionsMap.values());

        for (RPSection section : displaySectionList) {

            if(section == null) {
                continue;
            }

            // Each type argument is checked on its own, so passing the same type twice, for
            // example (RECENT, RECENT), adds every RECENT section twice.
            for(SectionType sectionType : sectionTypes) {
                if (section.sectionType == sectionType) {
                    sectionList.add(section);
                }
            }
        }

        return sectionList;
    }

    /**
     * Only sectionType is required and fixed at construction. build copies the current settings
     * into a new RPSection and leaves the builder unchanged, so one builder can produce several
     * sections.
     */
    public static class Builder {
        private static final int DEFAULT_MIN_ITEMS_FOR_MORE = 2;
        private final SectionType sectionType;
        private LayoutType layoutType = LayoutType.GENERIC_ITEM_LIST;

        private String title;
        private String subTitle;
        private String noContentText;
        private boolean more = false;
        public int minItemsForMore = DEFAULT_MIN_ITEMS_FOR_MORE;
        /**
         * Stays -1 unless setSpanCount is called.
         */
        private int spanCount = -1;
        private boolean hide;
        public int numOfItemsToDisplay = Integer.MAX_VALUE;
        public boolean canManualRefresh;
        /**
         * Reads the static defaultContentInset when the Builder is created. Changing that static
         * afterwards affects only builders made later, not ones already created.
         */
        public float contentInset = defaultContentInset;
        public HeaderStyle headerStyle = HeaderStyle.STYLE_ONE;
        public boolean hasEmptyState;
        public String emptyStateText;
        public Drawable emptyStateDrawable;
        public RPToolTip.ToolTipType toolTipType;

        // Default content Inset - if not set
        public static float defaultContentInset = 0f;

        public Builder(SectionType sectionType) {
            this.sectionType = sectionType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setNoContentText(String noContentText) {
            this.noContentText = noContentText;
            return this;
        }

        public Builder setLayoutType(LayoutType layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setMore(boolean more) {
            this.more = more;
            return this;
        }

        public Builder setMinItemsForMore(int minItemsForMore) {
            this.minItemsForMore = minItemsForMore;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setHide(boolean hide) {
            this.hide = hide;
            return this;
        }

        public Builder setNumOfItemsToDisplay(int numOfItemsToDisplay) {
            this.numOfItemsToDisplay = numOfItemsToDisplay;
            return this;
        }

        public Builder setCanManualRefresh(boolean canManualRefresh) {
            this.canManualRefresh = canManualRefresh;
            return this;
        }

        public Builder setHeaderStyle(HeaderStyle headerStyle) {
            this.headerStyle = headerStyle;
            return this;
        }

        public Builder setContentInset(float contentInset) {
            this.contentInset = contentInset;
            return this;
        }

        public Builder setHasEmptyState(boolean hasEmptyState) {
            this.hasEmptyState = hasEmptyState;
            return this;
        }

        public Builder setEmptyStateText(String emptyStateText) {
            this.emptyStateText = emptyStateText;
            return this;
        }

        public Builder setEmptyStateDrawable(Drawable emptyStateDrawable) {
            this.emptyStateDrawable = emptyStateDrawable;
            return this;
        }

        public Builder setToolTip(RPToolTip.ToolTipType toolTipType) {
            this.toolTipType = toolTipType;
            return this;
        }

        /**
         * Each call returns a separate RPSection, but any Drawable set on the builder is shared by
         * reference between them.
         */
        public RPSection build() {
            return new RPSection(this);
        }
    }
}
