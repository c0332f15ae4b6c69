/*
 * Parses one page of a paged schedule response into BearerIP entries, keeps each entry's raw JSON
 * beside it, and passes the list to observers. parseData replaces the page state, and the getters
 * then read it; the synchronized methods all share the lock on the feed. getScheduleItems filters
 * the parsed items down to upcoming ones and stores how many it found. isScheduleUpdated compares
 * against that stored count, so it means something only after getScheduleItems has run.
 * newInstance builds a feed with the app's defaults and its schedule update interval.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class ScheduleJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

	private JSONObject page = null;

	private ArrayList<BearerIP> items = null;
	private JSONObject[] jsonObjects = null;

	private int totalPages = 0;
	private int numberOfElements = 0;
	private int totalElements = 0;
	private boolean firstPage = false;
	private boolean lastPage = false;
	private int size = 0;
	private int number = 0;

	private ArrayList<RadioPlayerItem> scheduleItems = null;
	private int noOfScheduleItems = 0;


	public boolean isLastPage() {
		return lastPage;
	}

	public int getCurrentPage() { return number; }

	@Override
	public synchronized void parseData(JSONObject jsonObject) {

		try {

			// If "page" or any paging field is missing, the JSONException skips the rest of the
			// parse, so items and jsonObjects keep whatever the previous parse left, yet observers
			// are still notified below.
			page = jsonObject.getJSONObject("page");

			totalPages = page.getInt("totalPages");
			numberOfElements = page.getInt("numberOfElements");
			totalElements = page.getInt("totalElements");
			firstPage = page.getBoolean("firstPage");
			lastPage = page.getBoolean("lastPage");
			size = page.getInt("size");
			number = page.getInt("number");

			items = new ArrayList<>();
			// The raw-object array is sized from the page's declared size, not from the content
			// length, and an entry that fails to parse leaves its slot null.
			jsonObjects = new JSONObject[size];

			JSONArray contentArray = page.getJSONArray("content");

			for (int counter = 0; counter < contentArray.length(); counter++) {
				BearerIP bearerIP = new BearerIP();
				try {
					JSONObject item = contentArray.getJSONObject(counter);
					bearerIP.populate(item);
					items.add(bearerIP);
					jsonObjects[counter] = item;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		setChanged();
		notifyObservers(items);
	}

	public synchronized static List<BearerIP> sortByDate(List<BearerIP> list) {

		// A feed that has not read a page has no list to sort.
		if (list == null) {
			return null;
		}

		try {
			Collections.sort(list, new Comparator<RadioPlayerItem>() {
				public int compare(RadioPlayerItem p1, RadioPlayerItem p2) {
					if (p1 == null || p2 == null)
						return 0;
					// Newest first: with start times 100 and 200 the raw result is -1, which is
					// negated to 1, so the 200 item sorts ahead.
					int sort = p1.startTimeMs < p2.startTimeMs ? -1 : p1.startTimeMs != p2.startTimeMs ? 1 : 0;
					sort *= -1;
					return sort;
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized List<BearerIP> getItems() {
		return items;
	}

	public synchronized RadioPlayerItem getItem(final int idx) {
		return items != null ? items.get(idx) : null;
	}

	public synchronized JSONObject getJSONObject(final int idx) {
		return jsonObjects != null ? jsonObjects[idx] : null;
	}

	/**
	 * Assumes parseData has already set items, which is null before that.
	 */
	public synchronized int getTotalItems() {
		return items.size();
	}

	public synchronized int getLastPageIdx() {
		// Pages are indexed from zero here, so 3 total pages give a last index of 2, and a
		// response with no pages gives -1.
		return totalPages - 1;
	}


	public synchronized RadioPlayerItem[] getScheduleItems() {


		scheduleItems = new ArrayList<RadioPlayerItem>();
		// Only this branch updates noOfScheduleItems. When items is non-empty but nothing in it is
		// upcoming, the result is an empty array with no fallback.
		if (items != null && items.size() > 0) {
			for (RadioPlayerItem i : items) {
				if (i.isUpcoming()) {
					scheduleItems.add(i);
				}
			}
			noOfScheduleItems = scheduleItems.size();
			return scheduleItems.toArray(new RadioPlayerItem[scheduleItems.size()]);
		}
		// With no parsed items, the bearer from getCurrentIpBearer, when there is one, stands in
		// as a one-entry schedule.
		final RPMainApplication app = RPMainApplication.getInstance();
		if (app != null) {
			final BearerIP bearer = app.getCurrentIpBearer();
			if (bearer != null) {
				scheduleItems.add(bearer);
			}
		}
		return scheduleItems.toArray(new RadioPlayerItem[scheduleItems.size()]);
	}

	public synchronized int getTotalScheduleItems() {
		return noOfScheduleItems;
	}

	public synchronized boolean isScheduleUpdated() {

		if (items != null) {
			int count = 0;
			for (RadioPlayerItem i : items) {
				if (i.isUpcoming()) {
					count++;
				}
			}
			// True when the number of upcoming items now differs from the count stored by the last
			// getScheduleItems call on a non-empty list, for example 5 stored and 4 counted now.
			if (noOfScheduleItems != count) {
				return true;
			}
		}
		return false;
	}

	public synchronized JSONObject[] getAllJSONObjects() {	return jsonObjects; }

	@Override
	public ScheduleJSONFeed getNewFeed(RPMainApplication app) {
		return newInstance(app);
	}

	public static ScheduleJSONFeed newInstance(RPMainApplication app) {
		final ScheduleJSONFeed feed = new ScheduleJSONFeed();
		RPFeedUtils.applyFeedDefaults(feed, app);
		// app must not be null, since its interval is read right after the defaults are applied.
		feed.setUpdateInterval(app.getScheduleFeedUpdateInterval());
		return feed;
	}

	@Override
	public int getBundledResource() {
		return -1;
	}

	@Override
	public Feed getFeed() {
		return this;
	}
}
