// Stand-in for the data behind the app's API server (the real one can't be had here): the made-up
// stations, their daily shows and playlists, and the places, read from the JSON files in the data
// directory. Programme instances are generated from the daily shows around the current date, in UTC.
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class StubData {

    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;

    static class Station {
        String id, name, description, colour, place;
        double lat, lon, rangeKm;
        int trending;
        List<String> genres = new ArrayList<>(), bearers = new ArrayList<>();
        List<Show> shows = new ArrayList<>();
        List<String[]> playlist = new ArrayList<>(); // artist, title
    }

    static class Show {
        Station station;
        String series, name, description, category;
        int startMinute, minutes;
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

    final List<Station> stations = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    final Place home;
    final int catchUpDays, songSeconds;
    final String config, about;

    StubData(File dir) throws IOException {
        JsonObject json = parse(new File(dir, "stations.json"));
        catchUpDays = json.get("catchUpDays").getAsInt();
        songSeconds = json.get("songSeconds").getAsInt();
        for (JsonElement e : json.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.id = o.get("id").getAsString();
            s.name = o.get("name").getAsString();
            s.description = o.get("description").getAsString();
            s.colour = o.get("colour").getAsString();
            s.place = o.get("place").getAsString();
            s.lat = o.get("lat").getAsDouble();
            s.lon = o.get("lon").getAsDouble();
            s.rangeKm = o.get("rangeKm").getAsDouble();
            s.trending = o.get("trending").getAsInt();
            s.genres = strings(o.getAsJsonArray("genres"));
            s.bearers = strings(o.getAsJsonArray("bearers"));
            for (JsonElement se : o.getAsJsonArray("shows")) {
                JsonObject so = se.getAsJsonObject();
                Show show = new Show();
                show.station = s;
                show.series = so.get("series").getAsString();
                show.name = so.get("name").getAsString();
                show.description = so.get("description").getAsString();
                show.category = so.get("category").getAsString();
                String[] hm = so.get("start").getAsString().split(":");
                show.startMinute = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
                show.minutes = so.get("minutes").getAsInt();
                s.shows.add(show);
            }
            if (o.has("playlist")) {
                for (JsonElement pe : o.getAsJsonArray("playlist")) {
                    JsonObject po = pe.getAsJsonObject();
                    s.playlist.add(new String[]{po.get("artist").getAsString(), po.get("title").getAsString()});
                }
            }
            stations.add(s);
        }

        JsonObject placesJson = parse(new File(dir, "places.json"));
        for (JsonElement e : placesJson.getAsJsonArray("places")) {
            JsonObject o = e.getAsJsonObject();
            Place p = new Place();
            p.name = o.get("name").getAsString();
            p.lat = o.get("lat").getAsDouble();
            p.lon = o.get("lon").getAsDouble();
            places.add(p);
        }
        home = findPlace(placesJson.get("home").getAsString());

        config = read(new File(dir, "config.json"));
        about = read(new File(dir, "about.html"));
    }

    Station station(String id) {
        for (Station s : stations) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    Show show(String series) {
        for (Station s : stations) {
            for (Show show : s.shows) {
                if (show.series.equals(series)) return show;
            }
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
                    p.start = d + show.startMinute * MINUTE;
                    p.stop = p.start + show.minutes * MINUTE;
                    p.availableStart = p.stop;
                    p.availableStop = p.stop + catchUpDays * DAY;
                    list.add(p);
                }
            }
        }
        Collections.sort(list, new Comparator<Programme>() {
            @Override
            public int compare(Programme a, Programme b) {
                return Long.compare(a.start, b.start);
            }
        });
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

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) list.add(e.getAsString());
        }
        return list;
    }

    private static JsonObject parse(File file) throws IOException {
        return new JsonParser().parse(read(file)).getAsJsonObject();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
