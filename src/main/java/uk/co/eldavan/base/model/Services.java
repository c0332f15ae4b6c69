package uk.co.eldavan.base.model;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.renvolia.framework.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.OnDemandUtils;
import uk.co.eldavan.base.utils.RPUtils;

/**
 * The single store of everything playable. A live service is a station, with its IP bearer from
 * the station list and, on DAB devices, its DAB bearer from a scan. An on-demand service is one
 * programme, with the IP bearer of that programme. Screens, managers and the players all share
 * the Service objects held here, so a flag set on one (favourite, now playing) shows everywhere.
 */
public class Services {

    private static Services instance;

    /** Live services, in the order of the station list (or of the broadcast list on DAB devices). */
    public ObservableArrayList<Service> services = new ObservableArrayList<>();

    /**
     * On-demand services made so far. A service keeps its index for the life of the process, so
     * the index serves as a stable adapter id.
     */
    private final ArrayList<Service> odServices = new ArrayList<>();

    public enum ServiceType {
        LIVE, OD
    }

    /**
     * What a service needs to start and stop itself. RPPlaybackManager implements it.
     */
    public interface ServicePlaybackInterface {

        /**
         * @param service     the service to play
         * @param noDAB       play over IP even where DAB is available
         * @param serviceType live or on-demand
         */
        void startServicePlayback(Service service, boolean noDAB, ServiceType serviceType);

        void stopServicePlayback();
    }

    public static synchronized Services getInstance() {
        if (instance == null) {
            instance = new Services();
        }
        return instance;
    }

    private Services() {
    }

    /**
     * An empty live service, for callers that fill it themselves.
     */
    public Service newServiceInstance() {
        return new Service();
    }

    // region live services

    /**
     * Replaces the live services with the given list (the broadcast services on DAB devices). A
     * null list is ignored. The same list instance is kept, so views bound to it see the change.
     */
    public synchronized void setLiveServices(List<Service> liveServices) {
        if (liveServices == null) {
            return;
        }
        services.clear();
        for (Service service : liveServices) {
            if (service != null) {
                service.setServiceType(ServiceType.LIVE);
                services.add(service);
            }
        }
    }

    /**
     * Gives each station of the station list to the live service with the same id. A station with
     * no live service yet gets a new one, added at the end, so without a broadcast list the live
     * services follow the station list. Running it again with a newer list replaces the bearers.
     */
    public synchronized void mapIpBearerSourcesToServices(BearerIP[] bearers) {
        if (bearers == null) {
            return;
        }
        for (BearerIP bearer : bearers) {
            if (bearer == null || bearer.id == null) {
                continue;
            }
            Service service = getLiveServiceById(bearer.id);
            if (service == null) {
                service = new Service();
                service.setServiceType(ServiceType.LIVE);
                service.populateFromJSON(bearer.getJSONObject());
                service.id = bearer.id;
                services.add(service);
            }
            service.ipBearer = bearer;
        }
    }

    /**
     * Makes an on-demand service for each programme (the latest on-demand list at startup).
     */
    public void mapIpODBearerSourcesToServices(BearerIP[] bearers) {
        if (bearers == null) {
            return;
        }
        for (BearerIP bearer : bearers) {
            addODBearerSourceToServices(bearer);
        }
    }

    /**
     * Drops the live services that cannot be streamed, i.e. broadcast services no station of the
     * station list matched.
     */
    public synchronized void removeServicesWithoutIpSource() {
        for (int i = services.size() - 1; i >= 0; i--) {
            if (services.get(i).ipBearer == null) {
                Log.d("Removing service without IP source: " + services.get(i).id);
                services.remove(i);
            }
        }
    }

    /**
     * Gives a DAB channel found by a scan to the live service that lists its bearer id (compared
     * ignoring case, e.g. "dab:ce1.c181.c1ce.0"). Returns that service, or null when no live
     * service lists it.
     */
    public synchronized Service addBearerSourceToServices(BearerDAB bearerDAB) {
        if (bearerDAB == null) {
            return null;
        }
        final String bearerId = bearerDAB.getBearerId();
        if (bearerId == null) {
            return null;
        }
        for (Service service : services) {
            for (String id : service.bearerIds) {
                if (bearerId.equalsIgnoreCase(id)) {
                    service.dabBearer = bearerDAB;
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * Ids are compared ignoring case. Returns null for a null or unknown id.
     */
    public synchronized Service getLiveServiceById(String id) {
        if (id == null) {
            return null;
        }
        for (Service service : services) {
            if (id.equalsIgnoreCase(service.id)) {
                return service;
            }
        }
        return null;
    }

    /**
     * The live service id of each service, in list order; null services are skipped.
     */
    public static List<String> getLiveServiceIds(ObservableArrayList<Service> services) {
        final List<String> ids = new ArrayList<>();
        if (services == null) {
            return ids;
        }
        for (Service service : services) {
            if (service != null && service.getLiveServiceId() != null) {
                ids.add(service.getLiveServiceId());
            }
        }
        return ids;
    }

    // endregion

    // region on-demand services

    /**
     * Makes an on-demand service for the programme, unless one with the same on-demand id (see
     * OnDemandUtils.generateODUniqueId) already exists. An existing service keeps its own bearer,
     * so a favourite keeps what was stored for it.
     */
    public void addODBearerSourceToServices(BearerIP bearer) {
        getOrAddODService(bearer);
    }

    private synchronized Service getOrAddODService(BearerIP bearer) {
        if (bearer == null) {
            return null;
        }
        final String odId = OnDemandUtils.generateODUniqueId(bearer.getJSONObject());
        if (odId == null) {
            return null;
        }
        Service service = getODServiceById(odId);
        if (service == null) {
            service = new Service();
            service.setServiceType(ServiceType.OD);
            service.odId = odId;
            service.id = odId;
            service.addODSource(bearer);
            odServices.add(service);
        } else if (service.ipOdBearer == null) {
            service.addODSource(bearer);
        }
        return service;
    }

    public synchronized Service getODServiceById(String odId) {
        if (odId == null) {
            return null;
        }
        for (Service service : odServices) {
            if (odId.equals(service.odId)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Every on-demand service of the series; empty for a null series id.
     */
    public synchronized List<Service> getServicesWithSeriesId(String seriesId) {
        final List<Service> result = new ArrayList<>();
        if (seriesId == null) {
            return result;
        }
        for (Service service : odServices) {
            if (seriesId.equals(service.getSeriesId())) {
                result.add(service);
            }
        }
        return result;
    }

    /**
     * The stable index of an on-demand service, found by its on-demand id. A service made outside
     * this store (e.g. a schedule entry) is added, so it gets an index of its own too.
     */
    public synchronized long getIndexOfOdService(Service service) {
        if (service == null) {
            return -1;
        }
        for (int i = 0; i < odServices.size(); i++) {
            final Service odService = odServices.get(i);
            if (odService == service || (service.odId != null && service.odId.equals(odService.odId))) {
                return i;
            }
        }
        odServices.add(service);
        return odServices.size() - 1;
    }

    public static Service getODServiceForBearer(BearerIP bearer) {
        return getInstance().getOrAddODService(bearer);
    }

    /**
     * The on-demand service of each programme, in order. Returns null for a null list.
     */
    public static ObservableArrayList<Service> getODServicesForBearers(List<BearerIP> bearers) {
        if (bearers == null) {
            return null;
        }
        final ObservableArrayList<Service> result = new ObservableArrayList<>();
        for (BearerIP bearer : bearers) {
            final Service service = getODServiceForBearer(bearer);
            if (service != null) {
                result.add(service);
            }
        }
        return result;
    }

    public static ObservableArrayList<Service> getODServicesForBearers(BearerIP[] bearers) {
        if (bearers == null) {
            return null;
        }
        final List<BearerIP> list = new ArrayList<>();
        for (BearerIP bearer : bearers) {
            list.add(bearer);
        }
        return getODServicesForBearers(list);
    }

    // endregion

    /**
     * Two live services are equal when their ids match ignoring case, two on-demand services when
     * their on-demand ids match. A null service equals nothing.
     */
    public boolean areServicesEqual(Service service1, Service service2) {
        if (service1 == null || service2 == null) {
            return false;
        }
        if (service1 == service2) {
            return true;
        }
        if (service1.getServiceType() != service2.getServiceType()) {
            return false;
        }
        if (service1.getServiceType() == ServiceType.OD) {
            return service1.odId != null && service1.odId.equals(service2.odId);
        }
        return RPUtils.areStringsEqualIgnoreCase(service1.id, service2.id);
    }

    public synchronized void cleanUp() {
        services.clear();
        odServices.clear();
    }

    /**
     * One playable thing: a station (LIVE) or a programme (OD).
     */
    public class Service {

        /**
         * The station id (rpId) of a live service. An on-demand service made here uses its
         * on-demand id.
         */
        public String id;

        /** The on-demand id (see OnDemandUtils.generateODUniqueId); null for live services. */
        public String odId;

        public ObservableField<Boolean> isFavourite = new ObservableField<>(false);

        /** Set by RPSeriesManager when a favourite show has a new episode. */
        public ObservableField<Boolean> isNewService = new ObservableField<>(false);

        public ObservableField<String> nowPlayingText = new ObservableField<>();

        /** When the programme on air now started, shown on the station's what's on page. */
        public ObservableField<String> programStartTimeText = new ObservableField<>();

        /** Time (ms) the service's details were last refreshed from a feed. */
        public ObservableField<Long> serviceInfoFreshness = new ObservableField<>();

        private ServiceType serviceType = ServiceType.LIVE;
        /** Name from the broadcast list, used until an IP bearer gives one. */
        private String name;
        /** Broadcast bearer ids from the service JSON, e.g. "dab:ce1.c181.c1ce.0". */
        private final List<String> bearerIds = new ArrayList<>();
        private BearerIP ipBearer;
        private BearerIP ipOdBearer;
        private BearerDAB dabBearer;
        private String tags;

        /**
         * Reads "id", "name" and the "bearers" ids of a service entry. Missing keys are skipped.
         */
        public void populateFromJSON(JSONObject json) {
            if (json == null) {
                return;
            }
            try {
                id = json.getString("id");
            } catch (JSONException e) {
            }
            try {
                name = json.getString("name");
            } catch (JSONException e) {
            }
            try {
                final JSONArray bearers = json.getJSONArray("bearers");
                bearerIds.clear();
                for (int i = 0; i < bearers.length(); i++) {
                    final JSONObject bearer = bearers.optJSONObject(i);
                    final String bearerId = bearer != null ? bearer.optString("id", null) : bearers.optString(i, null);
                    if (bearerId != null) {
                        bearerIds.add(bearerId);
                    }
                }
            } catch (JSONException e) {
            }
        }

        public String getId() {
            return id;
        }

        public ServiceType getServiceType() {
            return serviceType;
        }

        public void setServiceType(ServiceType serviceType) {
            this.serviceType = serviceType;
        }

        // region bearers

        /**
         * The bearer the service streams from over IP: the station's for a live service, the
         * programme's for an on-demand one.
         */
        public BearerIP getIPBearer() {
            return ipBearer != null ? ipBearer : ipOdBearer;
        }

        public BearerIP getIPODBearer() {
            return ipOdBearer;
        }

        public BearerDAB getDABBearer() {
            return dabBearer;
        }

        public void addODSource(BearerIP bearer) {
            ipOdBearer = bearer;
        }

        // endregion

        // region live service

        /**
         * The station an on-demand programme belongs to; a live service is its own.
         */
        public Service getLiveService() {
            if (serviceType == ServiceType.LIVE) {
                return this;
            }
            return getLiveServiceById(getLiveServiceId());
        }

        public String getLiveServiceId() {
            if (serviceType == ServiceType.OD && ipOdBearer != null) {
                return ipOdBearer.getLiveServiceId();
            }
            return id;
        }

        // endregion

        // region texts

        /**
         * The station name for a live service, the programme name for an on-demand one.
         */
        public String getServiceName() {
            final BearerIP bearer = getIPBearer();
            return bearer != null && bearer.name != null ? bearer.name : name;
        }

        public String getServiceDescription() {
            final BearerIP bearer = getIPBearer();
            return bearer != null ? bearer.description : null;
        }

        public String getImageUrl() {
            final BearerIP bearer = getIPBearer();
            return bearer != null ? bearer.imageUrl : null;
        }

        /**
         * The station page shown on the on-air tab: the station's own link, or the default page
         * from config when it has none.
         */
        public String getWebUrl() {
            final Service liveService = getLiveService();
            final BearerIP bearer = liveService != null ? liveService.ipBearer : null;
            if (bearer != null && bearer.websiteUrl != null) {
                return bearer.websiteUrl;
            }
            final RPMainApplication app = RPMainApplication.getInstance();
            return app != null ? app.getDefaultServiceWebUrl() : null;
        }

        /**
         * The A–Z letter of the service: the first letter of its alphanumeric key, or else of its
         * name, upper-cased. Digits, symbols and a service with neither give "#", the same letters
         * the station and category A–Z lists are built from.
         */
        public String getAlphanumericKey() {
            final BearerIP bearer = getIPBearer();
            String key = bearer != null && !RPUtils.isEmpty(bearer.alphanumericKey) ? bearer.alphanumericKey : getServiceName();
            if (RPUtils.isEmpty(key)) {
                return "#";
            }
            key = key.substring(0, 1).toUpperCase();
            return Character.isLetter(key.charAt(0)) ? key : "#";
        }

        public String getNowPlaying() {
            return nowPlayingText.get();
        }

        public void setNowPlaying(String nowPlaying) {
            nowPlayingText.set(nowPlaying);
        }

        public String getCurrentProgramTime() {
            return programStartTimeText.get();
        }

        public void setCurrentProgramTime(String currentProgramTime) {
            programStartTimeText.set(currentProgramTime);
        }

        /** Why the service was recommended (recommended section only). */
        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        /**
         * Short date of an on-demand programme, e.g. "Mon 04 Mar": when it was broadcast, or else
         * when it became available. "" when neither is known.
         */
        public String getServicePublishDate() {
            final BearerIP bearer = getIPBearer();
            if (bearer == null) {
                return "";
            }
            final Date date = bearer.scheduledStartTime != null ? bearer.scheduledStartTime : bearer.startTime;
            return date != null ? new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(date) : "";
        }

        /**
         * Full broadcast date and time, e.g. "Monday 04 Mar 2019, 18:00". "" when not known.
         */
        public String getServicePublishDateFull() {
            final BearerIP bearer = getIPBearer();
            return bearer != null && bearer.firstBroadcastDate != null ? bearer.firstBroadcastDate : "";
        }

        // endregion

        // region on-demand details

        public String getODServiceId() {
            return odId;
        }

        /** The station id (rpId) an on-demand programme was broadcast on. */
        public String getOdRpId() {
            if (ipOdBearer == null) {
                return null;
            }
            if (!RPUtils.isEmpty(ipOdBearer.odRpIds)) {
                return ipOdBearer.odRpIds[0];
            }
            return ipOdBearer.stationId;
        }

        public String getSeriesId() {
            return ipOdBearer != null ? ipOdBearer.seriesId : null;
        }

        /** The programme JSON as text, as stored with a favourite. */
        public String getJSON() {
            final BearerIP bearer = getIPBearer();
            return bearer != null && bearer.json != null ? bearer.json.toString() : null;
        }

        /** Expiry (seconds) stored with a favourite programme. */
        public int getExpiryTimestamp() {
            return ipOdBearer != null ? ipOdBearer.expiryTimestamp : 0;
        }

        /** When the programme stops being available (ms). */
        public long getODExpiryTime() {
            return ipOdBearer != null ? ipOdBearer.getStopTime() : 0;
        }

        public ObservableField<Integer> getNumberOfEpisodes() {
            return ipOdBearer != null ? ipOdBearer.noOfEpisodes : null;
        }

        public boolean hasEpisodes() {
            return ipOdBearer != null && ipOdBearer.hasEpisodes();
        }

        // endregion

        // region favourite

        public boolean isFavourite() {
            return Boolean.TRUE.equals(isFavourite.get());
        }

        public void setFavourite(boolean favourite) {
            isFavourite.set(favourite);
        }

        // endregion

        // region playback

        /**
         * Plays the service. A live service without a DAB bearer always plays over IP.
         */
        public void play(ServicePlaybackInterface playbackInterface) {
            if (playbackInterface == null) {
                return;
            }
            playbackInterface.startServicePlayback(this, dabBearer == null, serviceType);
        }

        public void stop(ServicePlaybackInterface playbackInterface) {
            if (playbackInterface == null) {
                return;
            }
            playbackInterface.stopServicePlayback();
        }

        // endregion
    }
}
