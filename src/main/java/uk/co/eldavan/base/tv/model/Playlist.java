/*
 * Keeps an ordered list of services and a cursor, so callers can step forward and back through
 * them. next and previous move the cursor one place and return the service there. At either end
 * they return null and leave the cursor where it was. clear empties the list and puts the cursor
 * back at zero.
 */
package uk.co.eldavan.base.tv.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.eldavan.base.model.Services;

public class Playlist {
    private List<Services.Service> playlist = new ArrayList<Services.Service>();
    private int currentPosition = 0;

    public void clear() {
        playlist.clear();
        currentPosition = 0;
    }

    public void add(Services.Service service) {
        this.playlist.add(service);
    }

    public void addAll(ArrayList<Services.Service> services) {
        playlist.addAll(services);
    }

    /**
     * The value is stored as given; next and previous only compare it with the list size and with
     * zero.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int size() {
        return playlist.size();
    }

    public Services.Service next() {
        // With three services and the cursor at 2, the test is 3 < 3, which fails, so null is
        // returned and the cursor stays at 2.
        if (currentPosition + 1 < size()) {
            return playlist.get(++currentPosition);
        } else {
            return null;
        }
    }

    public Services.Service previous() {
        if (currentPosition - 1 >= 0) {
            return playlist.get(--currentPosition);
        } else {
            return null;
        }
    }
}
