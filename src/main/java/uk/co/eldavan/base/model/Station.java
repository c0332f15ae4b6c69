package uk.co.eldavan.base.model;

/**
 * A station as parsed from the station list.
 */
public class Station extends RadioPlayerItem {

    public String getId() {
        return id;
    }
}
