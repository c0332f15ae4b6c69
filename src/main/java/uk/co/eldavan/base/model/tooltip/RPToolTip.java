/*
 * Models one tooltip: its type, display text and a lifecycle state that moves from NOT_SHOWN to
 * SHOWN or CONSUMED through the setters. Whether it should appear on a page is not decided here;
 * it is handed to a ShouldShowToolTipResolver supplied at construction.
 */
package uk.co.eldavan.base.model.tooltip;

public class RPToolTip {

    public interface ShouldShowToolTipResolver {
        boolean shouldShow(RPToolTipPage.PageType pageType, RPToolTip toolTip);
    }

    /**
     * The explicit int values are separate from ordinal order; the territory-specific entry uses
     * 1000.
     */
    public enum ToolTipType {
        CAST(0),
        FAVOURITES_HOME_PAGE(1),
        RECOMMENDED_HOME_PAGE(2),
        FAVOURITES_MORE_PAGE(3),
        PLAYBAR_BOTTOM(4),
        PLAYBAR_SHARE(5),
        MY_RADIO_DOT_TOOLTIP(6),
        TERRITORY_SPECIFIC_TOOLTIP_0(1000);

        private final int value;

        ToolTipType(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum State {
        UNKNOWN,
        NOT_SHOWN,
        SHOWN,
        CONSUMED
    }

    private State state;

    public ToolTipType type;
    public String title;
    public String subTitle;
    public String buttonText;

    private ShouldShowToolTipResolver shouldShowToolTipResolver;

    /**
     * New tooltips start as NOT_SHOWN. UNKNOWN is never set anywhere in this class.
     */
    public RPToolTip(ShouldShowToolTipResolver shouldShowToolTipResolver) {
        super();
        this.shouldShowToolTipResolver = shouldShowToolTipResolver;
        state = State.NOT_SHOWN;
    }

    public State getState() {
        return state;
    }

    /**
     * The state setters apply no transition checks, so a tooltip can move from CONSUMED back to
     * SHOWN.
     */
    public void setConsumed() {
        state = State.CONSUMED;
    }

    public void setShown() {
        state = State.SHOWN;
    }

    /**
     * Without a resolver the tooltip never shows. Otherwise the resolver gets the page and this
     * tooltip, so it can read the type and current state.
     */
    public boolean shouldShowToolTip(RPToolTipPage.PageType pageType) {

        if (shouldShowToolTipResolver == null) {
            return false;
        }

        return shouldShowToolTipResolver.shouldShow(pageType, this);
    }
}
