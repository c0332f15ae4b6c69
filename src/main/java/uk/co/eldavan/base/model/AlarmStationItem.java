package uk.co.eldavan.base.model;

/**
 * One row of the alarm station picker: a station or one of the fixed choices ("-124" last played
 * station, "-123" surprise me), or the placeholder shown when there are no favourites.
 */
public class AlarmStationItem {

    /** The live service id the alarm will play, or one of the fixed ids. Null for the placeholder. */
    public String id;
    public String name;
    /** A disabled row is shown but cannot be picked. */
    public boolean enabled = true;
    public boolean isPlaceholder = false;
    public boolean isSelectedForAlarm = false;
}
