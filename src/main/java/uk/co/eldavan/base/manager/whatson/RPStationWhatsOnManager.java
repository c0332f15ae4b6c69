/*
 * Keeps the three lists behind a station's what's-on sections: the live list holds the station's
 * live service, the schedule list holds the coming-up programmes, and the catch-up list holds
 * on-demand programmes. The constructor and setCurrentService fill the live list and start two
 * feeds, one for the schedule and one for on-demand items. update() receives each feed's result,
 * rebuilds the matching list and passes a WhatsOnNetworkResult to this manager's own observers.
 * Further catch-up pages are loaded through getNextCatchupPage, and cleanUp detaches both feeds
 * and drops the service and app references.
 */
package uk.co.eldavan.base.manager.whatson;

import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.os.Looper;

import com.renvolia.framework.utils.Log;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.ScheduleJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.Services.Service;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.OnDemandUtils;
import uk.co.eldavan.base.utils.RPUtils;

public class RPStationWhatsOnManager extends RPSectionManager implements Observer
{
    /**
     * Catch-up services, which build up page by page because each page is prepended; only
     * setCurrentService clears this list.
     */
    private ObservableArrayList<Service> stationODItems = new ObservableArrayList<>();
    /**
     * Coming-up services, replaced in full on each schedule reply; the programme on air is never
     * included.
     */
    private ObservableArrayList<Service> scheduleItems = new ObservableArrayList<>();
    /**
     * Holds the current station's live service at index 0, which
     * updateLiveServiceProgramTimeOnMainLooper reads and updates.
     */
    private ObservableArrayList<Service> liveItems = new ObservableArrayList<>();

    private ScheduleJSONFeed scheduleFeed;
    private ScheduleJSONFeed stationOnDemandFeed;
    /**
     * Posts the now-playing updates to the main thread, because feed callbacks arrive on whatever
     * thread the feed uses.
     */
    private Handler handler;

    private Service service;

    public RPStationWhatsOnManager(RPMainApplication app, Service service) {
        super(app);
        handler = new Handler(Looper.getMainLooper());

        this.service = service;

        // Two separate feed instances are created, so update() can tell the replies apart by
        // object identity.
        stationOnDemandFeed = ScheduleJSONFeed.newInstance(app);
        scheduleFeed = ScheduleJSONFeed.newInstance(app);

        // With a null service the live list stays empty, and both start methods return without
        // loading anything.
        if(service != null){

            ObservableArrayList<Service> live = new ObservableArrayList<>();
            live.add(service.getLiveService());

            setLiveItems(live);

        }

        // Requests 64 schedule entries from offset 0; the first entry is taken as the programme on
        // air, so at most 63 become coming-up items.
        startScheduleFeed(0, 64);
        startScheduleOnDemandFeed(0, 10);

    }

    private void startScheduleFeed(int offset, int count) {
        if (service == null) {
            return;
        }

        Log.d("startScheduleFeed (" + offset + ", " + count + ")");

        scheduleFeed.setUrl(APIManager.getScheduleUrl(service.getLiveServiceId(), offset, count));
        scheduleFeed.addObserver(this);
        scheduleFeed.startFeed();
    }

    /**
     * Paging here goes by page number rather than by offset, and the call is logged even when
     * there is no service.
     */
    private void startScheduleOnDemandFeed(int page, int count) {
        Log.d("startScheduleOnDemandFeed (" + page + ", " + count + ")");

        if (service == null) {
            return;
        }

        stationOnDemandFeed.setUrl(APIManager.getStationOnDemandUrl(service.getLiveServiceId(), page, count));
        stationOnDemandFeed.addObserver(this);
        stationOnDemandFeed.startFeed();
    }

    @Override
    public ObservableArrayList<Service> getServicesForType(final RPSection.SectionType type) {
        // WHATS_ON_MORE_FROM gives null, the same as unknown types, because getMoreFrom returns
        // null. The other cases return the list objects themselves, so a bound view sees later
        // clears and additions.
        switch (type) {
            default:
                return null;
            case WHATS_ON_LIVE:
                return getLiveItems();
            case WHATS_ON_COMING_UP:
                return getScheduleItems();
            case WHATS_ON_MORE_FROM:
                return getMoreFrom();
            case WHATS_ON_CATCHUP:
                return getStationODItems();
        }
    }

    /**
     * Both lists are cleared first so that the old station's items never mix with the new one's. A
     * null service clears them but leaves the live list unchanged and starts no feeds.
     */
    public void setCurrentService(final Service service) {

        this.service = service;

        stationODItems.clear();
        scheduleItems.clear();

        if(service != null){

            ObservableArrayList<Service> live = new ObservableArrayList<>();
            live.add(service.getLiveService());

            setLiveItems(live);

        }

        startScheduleFeed(0, 64);
        startScheduleOnDemandFeed(0, 10);

    }

    @Override
    public void update(Observable o, Object arg) {
        // rpApp is null after cleanUp, so any late feed callbacks are ignored.
        if (rpApp == null) {
            return;
        }

        if (o == scheduleFeed) {
            // A failed load (IOException, JSONException, ...) is reported as a failure, not as data.
            if (arg instanceof Exception) {
                Log.e("Can't load station schedule data (" + o.getClass().getSimpleName() + ")");
                setChanged();
                notifyObservers(new WhatsOnNetworkResult(scheduleFeed, (Exception) arg));
                return;
            }

            // On success the schedule feed stays registered, unlike the on-demand feed below.
            Log.d("observable == app.scheduleFeed");
            populateScheduleItems();
            setChanged();
            notifyObservers(new WhatsOnNetworkResult(scheduleFeed, null));
            return;
        }

        if (o == stationOnDemandFeed) {
            Log.d("observable == app.stationOnDemandFeed");
            if (arg instanceof Exception) {
                Log.e("Can't load station on demand data (" + o.getClass().getSimpleName() + ")");
                setChanged();
                notifyObservers(new WhatsOnNetworkResult(stationOnDemandFeed, (Exception) arg));
                return;
            }

            // The on-demand feed is detached and stopped after each successful page, so that page
            // is handled once; getNextCatchupPage registers it again. A failure leaves it
            // registered.
            stationOnDemandFeed.deleteObserver(this);
            stationOnDemandFeed.stopFeed();

            populateStationOD();

            setChanged();
            notifyObservers(new WhatsOnNetworkResult(stationOnDemandFeed, null));
        }

    }

    /**
     * Example: a reply of 5 entries sends entry 0 to the live service as the programme now on air,
     * and entries 1 to 4 become 4 OD services that replace the coming-up list.
     */
    private void populateScheduleItems() {
        if (scheduleFeed == null) {
            return;
        }

        List<BearerIP> emptyScheduleItems = scheduleFeed.getItems();
        if (emptyScheduleItems != null && emptyScheduleItems.size() > 0) {

            final BearerIP liveScheduleItem = emptyScheduleItems.get(0);
            updateLiveServiceProgramTimeOnMainLooper(liveScheduleItem);

            // the first item is the programme currently on air, so it is not listed as coming up
            emptyScheduleItems.remove(0);
        }

        Log.d("New Schedule Items : " + (emptyScheduleItems != null ? emptyScheduleItems.size() : 0));

        ObservableArrayList<Service> scheduleODServices = new ObservableArrayList<>();
        // Each remaining entry becomes an OD-type Service, keyed by the id from OnDemandUtils and
        // the entry's live service id. A reply without a page has no entries.
        for (final BearerIP emptyScheduleItem : emptyScheduleItems != null ? emptyScheduleItems : Collections.<BearerIP>emptyList()) {
            final String onDemandId = OnDemandUtils.generateODUniqueId(emptyScheduleItem.getJSONObject());

            final Service model = Services.getInstance().newServiceInstance();
            model.setServiceType(Services.ServiceType.OD);
            model.odId = onDemandId;

            model.id = emptyScheduleItem.getLiveServiceId();

            model.addODSource(emptyScheduleItem);

            scheduleODServices.add(model);
        }

        // Replaces the whole list, so an empty reply clears the coming-up section.
        setScheduleItems(scheduleODServices);

    }

    /**
     * Reads the live service now and posts the setter calls to the main thread. When the live list
     * is empty (no service), the on-air entry is dropped.
     */
    private void updateLiveServiceProgramTimeOnMainLooper(final BearerIP liveScheduleItem) {
        if (liveScheduleItem == null) {
            return;
        }

        if (RPUtils.isEmpty(liveItems)) {
            return;
        }

        final Service liveService = liveItems.get(0);

        if (liveService == null || handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (liveService == null || liveScheduleItem == null) {
                    return;
                }

                liveService.setNowPlaying(liveScheduleItem.description);
                liveService.setCurrentProgramTime(liveScheduleItem.firstBroadcastDate);
            }
        });
    }

    public boolean isLastCatchupPage() {
        // This is also true after cleanUp has nulled the feed, so paging stops.
        return stationOnDemandFeed == null || stationOnDemandFeed.isLastPage();
    }

    public void getNextCatchupPage() {
        if (stationOnDemandFeed == null) {
            return;
        }
        // The next page is the current page plus 1; for example, after page 0 this requests page 1
        // with 10 items, which is prepended by setStationODItems.
        startScheduleOnDemandFeed(stationOnDemandFeed.getCurrentPage() + 1, 10);
    }

    private ObservableArrayList<Service> getMoreFrom() {
        return null;
    }

    /**
     * The setters copy contents into the same list instances rather than swapping the reference,
     * so anyone holding the ObservableArrayList keeps seeing the changes.
     */
    private synchronized void setLiveItems(ObservableArrayList<Service> live) {
        liveItems.clear();
        liveItems.addAll(live);
    }

    public synchronized ObservableArrayList<Service> getLiveItems() {
        return liveItems;
    }

    private synchronized void setScheduleItems(ObservableArrayList<Service> items) {
        scheduleItems.clear();
        scheduleItems.addAll(items);
    }

    public synchronized ObservableArrayList<Service> getScheduleItems() {
        return scheduleItems;
    }

    private void populateStationOD() {
        if (stationOnDemandFeed == null) {
            return;
        }
        // The list is reversed from the order sortByDate returns. Favourite flags are then set
        // from the app before the services are prepended.
        List<BearerIP> stationODItemsFull = ScheduleJSONFeed.sortByDate(stationOnDemandFeed.getItems());
        if (stationODItemsFull == null) {
            return;
        }

        Log.d("New Station OD Items : " + stationODItemsFull.size());
        Collections.reverse(stationODItemsFull);


        ObservableArrayList<Service> bearerServices = Services.getODServicesForBearers(stationODItemsFull);
        if(bearerServices != null) {
            for (Service bearerService : bearerServices) {
                bearerService.setFavourite(rpApp.isFavourite(bearerService));
            }
        }

        setStationODItems(bearerServices);
    }

    /**
     * Prepends the given station onDemand items to the current list.
     */
    private synchronized void setStationODItems(ObservableArrayList<Service> stationODItems) {
        if (stationOnDemandFeed == null) {
            return;
        }

        stationOnDemandFeed.getCurrentPage();

        if(stationODItems != null)
        {
            for (Service service : stationODItems)
            {
                service.setFavourite(rpApp.isFavourite(service));
            }
        }

        // Prepending: if the list holds page 0's 10 items, page 1's items take indexes 0 to 9, and
        // page 0 moves to 10 to 19.
        this.stationODItems.addAll(0, stationODItems);
    }

    public synchronized ObservableArrayList<Service> getStationODItems() {
        return stationODItems;
    }

    /**
     * These let observers of a WhatsOnNetworkResult tell which section it concerns. A null
     * argument is always false, so it never matches a feed that cleanUp has nulled.
     */
    public boolean isCatchupFeed(final ScheduleJSONFeed feed) {
        if (feed == null) {
            return false;
        }
        return feed == stationOnDemandFeed;
    }

    public boolean isScheduleFeed(final ScheduleJSONFeed feed) {
        if (feed == null) {
            return false;
        }
        return feed == scheduleFeed;
    }

    @Override
    public void cleanUp() {
        // Each feed is detached before it is stopped and nulled, so no callback reaches this
        // manager afterwards.
        if (scheduleFeed != null) {
            scheduleFeed.deleteObserver(this);
            scheduleFeed.stopFeed();
            scheduleFeed = null;
        }

        if (stationOnDemandFeed != null) {
            stationOnDemandFeed.deleteObserver(this);
            stationOnDemandFeed.stopFeed();
            stationOnDemandFeed = null;
        }


        service = null;

        rpApp = null;
    }

    /**
     * Tells observers which feed finished; exception is null on success and holds the load error
     * on failure.
     */
    public class WhatsOnNetworkResult {
        public final ScheduleJSONFeed feed;
        public final Exception exception;

        public WhatsOnNetworkResult(final ScheduleJSONFeed feed, final Exception exception) {
            this.feed = feed;
            this.exception = exception;
        }
    }
}
