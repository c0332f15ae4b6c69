/*
 * Numbers the four home tabs from 0 to 3 and maps a tab index back to its Page through a static
 * map filled once when the enum is loaded.
 */
package uk.co.eldavan.base.controller.adapter.home;

import java.util.HashMap;
import java.util.Map;

public class RPHomePage
{
    enum Page
    {
        HOME(0),
        SEARCH(1),
        DISCOVER(2),
        MY_RADIO(3);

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
         * Returns null for an index outside 0 to 3, and for any index after clear(), since the map
         * is never refilled.
         */
        public static Page valueOf(int page) { return map.get(page); }

        public static void clear() { map.clear(); }

    }
}
