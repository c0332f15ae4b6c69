package uk.co.eldavan.base.model;

/**
 * One row of the alarm repeat list: a day of the week and whether the alarm repeats on it.
 */
public class AlarmRepeatItem {

    /** The full day name, which is also the key in the alarm's days map. */
    public String title;
    public boolean selected;

    public AlarmRepeatItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }
}
