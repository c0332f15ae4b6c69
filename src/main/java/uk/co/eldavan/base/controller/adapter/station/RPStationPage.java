/*
 * Defines two pages, ON_AIR at 0 and WHATS_ON at 1, and a static map from number to page that the
 * static block fills once, when the enum loads.
 */
package uk.co.eldavan.base.controller.adapter.station;

import java.util.HashMap;
import java.util.Map;

public class RPStationPage
{
    /**
     * Page numbers double as pager positions, which RPStationPagerAdapter looks up through
     * valueOf(int).
     */
    enum Page
    {
        ON_AIR(0),
        WHATS_ON(1);

        private int page;
        private static Map<Integer, Page> map = new HashMap<>();

        static
        {
            for (Page page : Page.values())
            {
                map.put(page.page, page);
            }
        }

        Page(int page)
        {
            this.page = page;
        }

        /**
         * Returns null for a number with no page, such as 2 or -1.
         */
        public static Page valueOf(int page) { return map.get(page); }
    }
}
