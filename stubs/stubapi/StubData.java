// Stand-in for the data behind the app's API server (the real one can't be had here): the made-up
// stations, their daily shows and playlists, and the places, read from the JSON files in the data
// directory. Programme instances are generated from the daily shows around the current date, in UTC.
package stubapi;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class StubData {

    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;

    /** A station of stations.json (Gson fills the fields by name). */
    static class Station {
        String id, name, description, colour, place;
        double lat, lon, rangeKm;
        int trending;
        List<String> genres = new ArrayList<>(), bearers = new ArrayList<>();
        List<Show> shows = new ArrayList<>();
        List<Song> playlist = new ArrayList<>();
    }

    /** A show broadcast every day from start ("HH:mm", UTC) for minutes. */
    static class Show {
        transient Station station;
        String series, name, description, category, start;
        int minutes;

        long startOffset() {
            String[] hm = start.split(":");
            return (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * MINUTE;
        }
    }

    static class Song {
        String artist, title;
    }

    /** One broadcast of a show. Its id is unique per station and stable: series + broadcast date. */
    static class Programme {
        Show show;
        String id;
        long start, stop, availableStart, availableStop;

        boolean onAir(long now) { return start <= now && now < stop; }
        boolean available(long now) { return availableStart <= now && now < availableStop; }
    }

    static class Place {
        String name;
        double lat, lon;
    }

    private static class StationsFile {
        int catchUpDays, songSeconds;
        List<Station> stations;
    }

    private static class PlacesFile {
        String home;
        List<Place> places;
    }

    final List<Station> stations;
    final List<Place> places;
    final Place home;
    final int catchUpDays, songSeconds;
    final String config, about;

    StubData(File dir) throws IOException {
        Gson gson = new Gson();
        StationsFile stationsFile = gson.fromJson(read(new File(dir, "stations.json")), StationsFile.class);
        stations = stationsFile.stations;
        catchUpDays = stationsFile.catchUpDays;
        songSeconds = stationsFile.songSeconds;
        for (Station s : stations) {
            for (Show show : s.shows) show.station = s;
        }
        PlacesFile placesFile = gson.fromJson(read(new File(dir, "places.json")), PlacesFile.class);
        places = placesFile.places;
        home = findPlace(placesFile.home);
        config = read(new File(dir, "config.json"));
        about = read(new File(dir, "about.html"));
    }

    Station station(String id) {
        for (Station s : stations) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    /** The first place whose name starts with the query, ignoring case; null when none does. */
    Place findPlace(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return null;
        for (Place p : places) {
            if (p.name.toLowerCase(Locale.ROOT).startsWith(q)) return p;
        }
        return null;
    }

    /**
     * Every broadcast from catchUpDays + 1 days before today to tomorrow (UTC), in time order.
     * Each is on demand from the end of its broadcast for catchUpDays days.
     */
    List<Programme> programmes(long now) {
        List<Programme> list = new ArrayList<>();
        long today = now - Math.floorMod(now, DAY);
        SimpleDateFormat day = utcFormat("yyyyMMdd");
        for (long d = today - (catchUpDays + 1) * DAY; d <= today + DAY; d += DAY) {
            for (Station s : stations) {
                for (Show show : s.shows) {
                    Programme p = new Programme();
                    p.show = show;
                    p.id = show.series + "-" + day.format(new Date(d));
                    p.start = d + show.startOffset();
                    p.stop = p.start + show.minutes * MINUTE;
                    p.availableStart = p.stop;
                    p.availableStop = p.stop + catchUpDays * DAY;
                    list.add(p);
                }
            }
        }
        list.sort(Comparator.comparingLong(p -> p.start));
        return list;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static String date(long millis) {
        return utcFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(millis));
    }

    static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
