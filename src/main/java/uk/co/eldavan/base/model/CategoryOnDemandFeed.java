package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

/**
 * An on-demand feed that reports -1 as its bundled resource and sets no URL when it is created. It
 * carries a category string that the caller sets and reads back.
 */
public class CategoryOnDemandFeed extends OnDemandJSONFeed {

    private String category;

    @Override
    public int getBundledResource() {
        return -1;
    }

    public static CategoryOnDemandFeed newInstance(RPMainApplication setApp) {
        final CategoryOnDemandFeed newFeed = new CategoryOnDemandFeed();
        RPFeedUtils.applyFeedDefaults(newFeed, setApp);
        return newFeed;
    }

    @Override
    public CategoryOnDemandFeed getNewFeed(RPMainApplication setApp) {
        return newInstance(setApp);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
