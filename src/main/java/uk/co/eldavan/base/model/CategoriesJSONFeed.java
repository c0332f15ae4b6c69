/*
 * Holds the on-demand categories array from a JSON reply and offers lookups on it: names, the href
 * at a position, the index of a name and the count. The names are also copied into an observable
 * list that bound views can follow. Each parse notifies observers with the raw array.
 */
package uk.co.eldavan.base.model;

import android.databinding.ObservableArrayList;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class CategoriesJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {
    private JSONArray categories;

    private ObservableArrayList<String> names = new ObservableArrayList<>();

    @Override
    public synchronized void parseData(JSONObject json) {
        try {
            // The observable name list is cleared and refilled on every parse, keeping the same
            // list instance.
            names.clear();
            categories = json.getJSONArray("categories");

            // This local array hides the field of the same name; the field is filled from it.
            final String[] names = getNames();
            if (names != null) {
                this.names.addAll(Arrays.asList(names));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setChanged();
        notifyObservers(categories);
    }

    public synchronized ObservableArrayList<String> getNamesAsList() {
        return names;
    }

    public synchronized String[] getNames() {
        if (categories == null) {
            return null;
        }
        final String[] names = new String[categories.length()];
        for (int i = 0; i < categories.length(); i++) {
            try {
                // An entry without a "name" leaves null in its slot, so positions still line up
                // with getHref(position).
                names[i] = categories.getJSONObject(i).getString("name");
            } catch (JSONException e) {
            }
        }
        return names;
    }

    public synchronized String getHref(int position) {
        if (categories == null) {
            return null;
        }
        try {
            // A missing "href" or a position outside the array gives null instead of an exception.
            return categories.getJSONObject(position).getString("href");
        } catch (JSONException e) {
            return null;
        }
    }

    public int getCategoryIdx(final String category) {
        if (names == null) {
            return -1;
        }
        // Returns -1 when the name is not in the list, for example before the first parse.
        return names.indexOf(category);
    }

    public synchronized int getSize() {
        if (categories != null) {
            return categories.length();
        }
        return 0;
    }

    @Override
    public int getBundledResource() {
        return R.raw.categories_on_demand;
    }

    public static CategoriesJSONFeed newInstance(RPMainApplication setApp) {
        final CategoriesJSONFeed newFeed = new CategoriesJSONFeed();
        newFeed.setUrl(APIManager.getCategoriesOnDemandUrl());
        RPFeedUtils.applyFeedDefaults(newFeed, setApp);
        return newFeed;
    }

    @Override
    public CategoriesJSONFeed getNewFeed(RPMainApplication setApp) {
        return newInstance(setApp);
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
