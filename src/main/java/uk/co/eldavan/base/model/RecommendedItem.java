package uk.co.eldavan.base.model;

import android.util.LongSparseArray;

/**
 * One recommended station from the recommendation feed: the live service id and the factors that
 * led to it ("Affinity", "Geo", "Musicmatch", "OnDemand", "Trending"), keyed by position 0, 1, ...
 */
public class RecommendedItem {

    public String id;
    public LongSparseArray<String> factors = new LongSparseArray<>();
}
