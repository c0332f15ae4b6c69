// Stand-in for the app's API server (the real one can't be had here): computes the JSON answer of
// each API call from the request and the stub data, in the shapes the app's feeds read (see the
// feed classes in uk.co.eldavan.base.model), and the station pages the on-air tab shows.
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.ToIntFunction;

import stubapi.StubData.Place;
import stubapi.StubData.Programme;
import stubapi.StubData.Show;
import stubapi.StubData.Song;
import stubapi.StubData.Station;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;

class StubApi {

    private static final int SUGGESTIONS = 5, TRENDING = 5, TRENDING_FACTOR = 3;

    private final StubData data;
    private final String base;

    StubApi(StubData data, String base) {
        this.data = data;
        this.base = base;
    }

    /** The answer to a path below api/ (e.g. "schedule/340"), or null when there is no such call. */
    JsonObject answer(String path, Map<String, String> q, String body, long now) {
        String query = q.containsKey("query") ? q.get("query").trim().toLowerCase(Locale.ROOT) : "";
        switch (path) {
            case "services":
                // in A-Z order, as the app's A-Z index and list take them
                return obj("services", data.stations.stream().sorted(Comparator.comparing(s -> s.name, String.CASE_INSENSITIVE_ORDER))
                        .map(this::stationItem).collect(toList()));
            case "services/geo":
                return obj("services", nearby(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))));
            case "search/services":
                Place place = data.findPlace(query);
                return obj("services", place == null ? Collections.emptyList() : nearby(place.lat, place.lon));
            case "services/broadcast":
                return obj("services", data.stations.stream().filter(s -> !s.bearers.isEmpty())
                        .map(s -> obj("id", s.id, "name", s.name, "bearers", bearers(s))).collect(toList()));
            case "categories/ondemand":
                return obj("categories", data.stations.stream().flatMap(s -> s.shows.stream()).map(show -> show.category)
                        .distinct().sorted().map(name -> obj("name", name, "href", slug(name))).collect(toList()));
            case "recentondemand":
                return page(onDemandItems(available(now, null, null)), q);
            case "episodes":
                return page(onDemandItems(available(now, q.get("rpId"), q.get("seriesId"))), q);
            case "series":
                return series(parse(body), now);
            case "search":
                return obj("results", list(group(searchStations(query)), group(searchShows(query, now))));
            case "search/live":
                return obj("results", Collections.singletonList(group(searchStations(query))));
            case "search/ondemand":
                return obj("results", Collections.singletonList(group(searchShows(query, now))));
            case "suggest":
                return suggest(query, now);
            case "recommendation/aggregate":
                return recommend(parse(body));
        }
        String[] parts = path.split("/", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "onair":
                String[] ids = arg.split(",");
                if (ids.length == 1) return obj("onair", onAir(data.station(ids[0]), now));
                JsonObject stations = new JsonObject();
                for (String id : ids) {
                    if (data.station(id) != null) stations.add(id, onAir(data.station(id), now));
                }
                return obj("stations", stations);
            case "schedule":
                return page(data.programmes(now).stream().filter(p -> p.show.station.id.equals(arg) && p.stop > now)
                        .map(p -> programmeItem(p, false)).collect(toList()), q);
            case "ondemand":
                return page(onDemandItems(available(now, arg, null)), q);
            case "ondemandbygenre":
                return byGenre(arg, q, now);
        }
        return null;
    }

    // region items

    JsonObject stationItem(Station s) {
        JsonObject item = obj("id", s.id, "name", s.name, "description", s.description, "colour", s.colour,
                "multimedia", list(obj("url", base + "img/" + s.id + ".png", "width", 320)),
                "links", list(obj("type", "rp-handheld-station-view", "url", base + "station/" + s.id + ".html")),
                "liveStreams", list(obj("audioStreams", list(
                        stream("stream/" + s.id + "?br=128000", 128000), stream("stream/" + s.id + "?br=48000", 48000)))));
        if (!s.bearers.isEmpty()) item.add("bearers", json(bearers(s)));
        return item;
    }

    /** A programme with its broadcast time; with onDemand, also its catch-up stream and window. */
    JsonObject programmeItem(Programme p, boolean onDemand) {
        Show show = p.show;
        Station s = show.station;
        JsonObject item = obj("id", p.id, "name", show.name, "serviceName", s.name, "description", show.description,
                "colour", s.colour, "multimedia", list(obj("url", base + "img/" + show.series + ".png", "width", 320)),
                "rpId", s.id, "series", obj("id", show.series),
                "locations", list(obj("scheduledStart", StubData.date(p.start), "scheduledStop", StubData.date(p.stop))));
        if (onDemand) {
            item.add("onDemandStreams", json(list(obj("availableStart", StubData.date(p.availableStart),
                    "availableStop", StubData.date(p.availableStop),
                    "audioStreams", list(stream("stream/" + s.id + "_" + p.id + "?br=128000", 128000))))));
        }
        return item;
    }

    private JsonObject stream(String path, int bitRate) {
        return obj("streamSource", obj("url", base + path, "mimeValue", "audio/wav"), "bitRate", obj("target", bitRate));
    }

    private static List<JsonObject> bearers(Station s) {
        return s.bearers.stream().map(id -> obj("id", id)).collect(toList());
    }

    private List<JsonObject> onDemandItems(List<Programme> programmes) {
        return programmes.stream().map(p -> programmeItem(p, true)).collect(toList());
    }

    // endregion

    // region on air and schedule

    Programme onAirProgramme(Station s, long now) {
        return data.programmes(now).stream().filter(p -> p.show.station == s && p.onAir(now)).findFirst().orElse(null);
    }

    /** The song playing now: the playlist entry of the current song slot of the clock. */
    Song song(Station s, long now) {
        if (s.playlist.isEmpty()) return null;
        long slot = now / (data.songSeconds * 1000L);
        return s.playlist.get((int) Math.floorMod(slot + s.id.hashCode(), (long) s.playlist.size()));
    }

    private JsonArray onAir(Station s, long now) {
        List<JsonObject> items = new ArrayList<>();
        Programme p = s == null ? null : onAirProgramme(s, now);
        if (p != null) {
            items.add(obj("id", p.id, "name", p.show.name, "description", p.show.description,
                    "multimedia", list(obj("url", base + "img/" + p.show.series + ".png", "width", 320)),
                    "location", obj("scheduledStart", StubData.date(p.start), "scheduledStop", StubData.date(p.stop))));
        }
        Song song = s == null ? null : song(s, now);
        if (song != null) {
            long length = data.songSeconds * 1000L, start = now - now % length;
            items.add(obj("id", s.id + "-song-" + start / length, "name", song.title, "description", song.artist + " - " + song.title,
                    "mediaCredits", list(obj("role", "artist", "value", song.artist)),
                    "multimedia", list(obj("url", base + "img/" + s.id + ".png", "width", 320)),
                    "location", obj("scheduledStart", StubData.date(start), "scheduledStop", StubData.date(start + length))));
        }
        return (JsonArray) json(items);
    }

    /** Programmes on demand now, newest first, of one station and one series when given. */
    private List<Programme> available(long now, String rpId, String series) {
        List<Programme> list = data.programmes(now).stream().filter(p -> p.available(now)
                && (rpId == null || p.show.station.id.equals(rpId)) && (series == null || p.show.series.equals(series)))
                .collect(toList());
        Collections.reverse(list);
        return list;
    }

    /** The newest on-demand programme of each series. */
    private List<Programme> latestPerSeries(long now) {
        Map<Show, Programme> latest = new LinkedHashMap<>();
        for (Programme p : available(now, null, null)) {
            if (!latest.containsKey(p.show)) latest.put(p.show, p);
        }
        return new ArrayList<>(latest.values());
    }

    // endregion

    // region on demand by genre and series

    /** The shows of a category in A-Z order, from start (or from the first one under the letter key). */
    private JsonObject byGenre(String href, Map<String, String> q, long now) {
        List<Programme> shows = latestPerSeries(now).stream().filter(p -> slug(p.show.category).equals(href))
                .sorted(Comparator.comparing(p -> p.show.name, String.CASE_INSENSITIVE_ORDER)).collect(toList());
        int from = intParam(q, "start", 0);
        if (q.containsKey("key")) {
            from = shows.size();
            for (int i = shows.size() - 1; i >= 0; i--) {
                if (letter(shows.get(i).show.name).equalsIgnoreCase(q.get("key"))) from = i;
            }
        }
        from = Math.min(from, shows.size());
        int to = (int) Math.min((long) from + intParam(q, "size", shows.size()), shows.size());
        return obj("slice", obj("from", from, "to", to, "total", shows.size(), "version", 1,
                "content", onDemandItems(shows.subList(from, to))));
    }

    private JsonObject series(JsonObject body, long now) {
        List<JsonObject> series = new ArrayList<>();
        for (JsonElement e : array(body, "series")) {
            JsonObject asked = e.getAsJsonObject();
            String id = asked.get("seriesId").getAsString();
            List<Programme> episodes = available(now, asked.get("rpId").getAsString(), id);
            if (!episodes.isEmpty()) {
                series.add(obj("id", id, "totalEpisodes", episodes.size(), "latestEpisode", programmeItem(episodes.get(0), true)));
            }
        }
        return obj("series", series);
    }

    // endregion

    // region search, suggestions, location

    /** The stations matching the query, best match first, then by name. */
    private List<JsonObject> searchStations(String query) {
        ToIntFunction<Station> score = s -> score(query, s.name, s.description, s.place, String.join(" ", s.genres));
        return data.stations.stream().filter(s -> score.applyAsInt(s) > 0)
                .sorted(Comparator.comparingInt(score).reversed().thenComparing(s -> s.name, String.CASE_INSENSITIVE_ORDER))
                .map(this::stationItem).collect(toList());
    }

    /** The newest episode of each show matching the query, best match first, then by name. */
    private List<JsonObject> searchShows(String query, long now) {
        ToIntFunction<Programme> score = p -> score(query, p.show.name, p.show.description, p.show.category, p.show.station.name);
        return latestPerSeries(now).stream().filter(p -> score.applyAsInt(p) > 0)
                .sorted(Comparator.comparingInt(score).reversed().thenComparing(p -> p.show.name, String.CASE_INSENSITIVE_ORDER))
                .map(p -> programmeItem(p, true)).collect(toList());
    }

    /** Keywords, stations and shows whose name (or a word of it) starts with the query. */
    private JsonObject suggest(String prefix, long now) {
        TreeSet<String> keywords = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        List<JsonObject> live = new ArrayList<>(), onDemand = new ArrayList<>();
        for (Station s : data.stations) {
            if (startsWord(s.name, prefix)) {
                keywords.add(s.name);
                JsonObject item = stationItem(s);
                item.add("rpId", item.remove("id"));
                if (live.size() < SUGGESTIONS) live.add(item);
            }
            for (String genre : s.genres) {
                if (startsWord(genre, prefix)) keywords.add(genre);
            }
        }
        for (Programme p : latestPerSeries(now)) {
            if (startsWord(p.show.category, prefix)) keywords.add(p.show.category);
            if (startsWord(p.show.name, prefix)) {
                keywords.add(p.show.name);
                // the app renames every "rpId" key to "id", so the station goes in odRpIds here
                JsonObject item = programmeItem(p, true);
                item.remove("rpId");
                item.add("odRpIds", json(list(p.show.station.id)));
                if (onDemand.size() < SUGGESTIONS) onDemand.add(item);
            }
        }
        List<JsonObject> words = keywords.stream().limit(SUGGESTIONS).map(k -> obj("name", k)).collect(toList());
        return obj("response", obj("keywords", words, "live", live, "onDemand", onDemand));
    }

    /** Ids of the stations whose coverage (rangeKm) reaches the point, nearest first. */
    private List<String> nearby(double lat, double lon) {
        return data.stations.stream().filter(s -> StubData.distanceKm(lat, lon, s.lat, s.lon) <= s.rangeKm)
                .sorted(Comparator.comparingDouble(s -> StubData.distanceKm(lat, lon, s.lat, s.lon)))
                .map(s -> s.id).collect(toList());
    }

    // endregion

    // region recommendations

    /**
     * Stations not yet in the favourites, each with the reasons it is recommended: Geo (its coverage
     * reaches lat/lon), Trending (among the top trending), Affinity (shares a genre with a favourite
     * or recent station), OnDemand (the listener has caught up on it), Musicmatch (plays an artist
     * of a station the listener has chosen or listened to). Most reasons first.
     */
    private JsonObject recommend(JsonObject body) {
        Set<String> favourites = ids(array(body, "favourites")), chosen = new HashSet<>(favourites);
        chosen.addAll(ids(array(body, "recents")));
        Set<String> listened = new HashSet<>(chosen), caughtUp = new HashSet<>();
        for (JsonElement e : array(body, "listening")) {
            JsonObject l = e.getAsJsonObject();
            String id = l.get("rpId").getAsString();
            if (l.get("totalMinutes").getAsInt() > 0 || l.get("sessionCount").getAsInt() > 0) listened.add(id);
            if (l.get("catchupMinutes").getAsInt() > 0 || l.get("catchupCount").getAsInt() > 0) caughtUp.add(id);
        }
        List<Station> byTrending = new ArrayList<>(data.stations);
        byTrending.sort((a, b) -> b.trending - a.trending);
        List<String> trending = byTrending.stream().limit(TRENDING).map(s -> s.id).collect(toList());

        Map<Station, List<String>> factorsOf = new LinkedHashMap<>();
        for (Station s : byTrending) {
            if (favourites.contains(s.id)) continue;
            List<String> factors = new ArrayList<>();
            if (body.has("lat") && body.has("lon") && StubData.distanceKm(body.get("lat").getAsDouble(),
                    body.get("lon").getAsDouble(), s.lat, s.lon) <= s.rangeKm) factors.add("Geo");
            if (trending.indexOf(s.id) >= 0 && trending.indexOf(s.id) < TRENDING_FACTOR) factors.add("Trending");
            boolean affinity = false, musicmatch = false;
            for (Station other : data.stations) {
                if (other == s) continue;
                affinity |= chosen.contains(other.id) && !Collections.disjoint(other.genres, s.genres);
                musicmatch |= listened.contains(other.id) && !Collections.disjoint(artists(other), artists(s));
            }
            if (affinity) factors.add("Affinity");
            if (caughtUp.contains(s.id)) factors.add("OnDemand");
            if (musicmatch) factors.add("Musicmatch");
            if (!factors.isEmpty()) factorsOf.put(s, factors);
        }
        // a stable sort: stations with as many reasons stay in trending order
        List<JsonObject> items = factorsOf.keySet().stream().sorted(Comparator.comparingInt(s -> -factorsOf.get(s).size()))
                .map(s -> obj("id", s.id, "factors", factorsOf.get(s))).collect(toList());
        return obj("recommendations", items, "trending", trending);
    }

    private static Set<String> artists(Station s) {
        return s.playlist.stream().map(song -> song.artist).collect(toSet());
    }

    // endregion

    // region station pages

    /** The station page of the on-air tab: the station, what is on now, and play/pause for the app. */
    String stationPage(String id, long now) {
        Station s = data.station(id);
        if (s == null) return null;
        StringBuilder b = page(s.name, s.colour).append("<h1>").append(esc(s.name)).append("</h1>\n<p>")
                .append(esc(s.description)).append("</p>\n<p>").append(esc(s.place)).append(" &middot; ")
                .append(esc(String.join(", ", s.genres))).append("</p>\n");
        Programme p = onAirProgramme(s, now);
        if (p != null) {
            b.append("<h2>On now: ").append(esc(p.show.name)).append("</h2>\n<p>").append(esc(p.show.description))
                    .append(" (").append(StubData.utcFormat("HH:mm").format(p.start)).append("&ndash;")
                    .append(StubData.utcFormat("HH:mm").format(p.stop)).append(" UTC)</p>\n");
        }
        Song song = song(s, now);
        if (song != null) {
            b.append("<p>Now playing: ").append(esc(song.artist)).append(" &ndash; ").append(esc(song.title)).append("</p>\n");
        }
        return b.append("<p><button onclick=\"send('play')\">Play</button> <button onclick=\"send('pause')\">Pause</button></p>\n")
                .append("<script>function send(call) { if (window.Android) Android.postMessage(JSON.stringify({call: call})); }</script>\n")
                .append("</body>\n</html>\n").toString();
    }

    /** The default station page: links to every station's page. */
    String stationIndex() {
        StringBuilder b = page("Stations", "ffffff").append("<h1>Stations</h1>\n<ul>\n");
        for (Station s : data.stations) {
            b.append("<li><a href=\"").append(s.id).append(".html\">").append(esc(s.name)).append("</a></li>\n");
        }
        return b.append("</ul>\n</body>\n</html>\n").toString();
    }

    private static StringBuilder page(String title, String colour) {
        return new StringBuilder("<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(esc(title)).append("</title></head>\n<body style=\"font-family: sans-serif; border-top: 8px solid #")
                .append(colour).append("\">\n");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // endregion

    // region helpers

    /** {"page": {...}} of the page-th run of size items (size defaults to all of them). */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int number = intParam(q, "page", 0), size = intParam(q, "size", Math.max(all.size(), 1));
        int from = (int) Math.min((long) number * size, all.size()), to = (int) Math.min((long) from + size, all.size());
        int totalPages = (int) ((all.size() + (long) size - 1) / size);
        return obj("page", obj("content", all.subList(from, to), "totalElements", all.size(), "totalPages", totalPages,
                "numberOfElements", to - from, "firstPage", number == 0, "lastPage", number >= totalPages - 1,
                "size", size, "number", number));
    }

    private static JsonObject group(List<JsonObject> results) {
        return obj("searchResults", results);
    }

    /** 3: the name starts with the query, 2: a word of it does, 1: the name or another field contains it, else 0. */
    private static int score(String query, String name, String... others) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.startsWith(query)) return 3;
        if (n.contains(" " + query)) return 2;
        for (String other : others) {
            if (other.toLowerCase(Locale.ROOT).contains(query)) return 1;
        }
        return n.contains(query) ? 1 : 0;
    }

    private static boolean startsWord(String text, String prefix) {
        String t = text.toLowerCase(Locale.ROOT);
        return !prefix.isEmpty() && (t.startsWith(prefix) || t.contains(" " + prefix));
    }

    /** The A-Z letter of a name: its first letter, upper-cased, or "#". */
    private static String letter(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return Character.isLetter(c) ? String.valueOf(c) : "#";
    }

    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        return q.containsKey(name) ? Integer.parseInt(q.get(name)) : fallback;
    }

    private static JsonObject parse(String body) {
        JsonElement json = body == null || body.trim().isEmpty() ? null : new JsonParser().parse(body);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonArray() ? json.getAsJsonArray(name) : new JsonArray();
    }

    private static Set<String> ids(JsonArray array) {
        Set<String> ids = new HashSet<>();
        array.forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        return o;
    }

    private static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }

    private static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) array.add(json(item));
            return array;
        }
        return new JsonPrimitive(value.toString());
    }

    // endregion
}
