/*
 * Builds request URLs for a remote API by joining static settings (base URL, language code, search
 * highlight and location fragments) with fixed paths and query parameters, and sends
 * fire-and-forget POST requests with Basic authentication. The setters must run before the URL
 * getters, because each getter reads the shared fields at call time, and a field still null
 * becomes the text "null" in the URL. logUserPresets builds a URL and passes it to
 * sendHttpPostRequest. That method starts a thread which adds headers and calls execute to send
 * the request and release the connection.
 */
package uk.co.eldavan.base.manager.api;

import android.location.Location;
import android.util.Base64;

import com.renvolia.framework.utils.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import uk.co.eldavan.base.controller.RPMainApplication;

public class APIManager {

	/**
	 * Both defaults are empty, so search URLs carry no highlight or location parameters until the
	 * setters replace them.
	 */
	private static final String DEFAULT_HIGHLIGHT_OPTIONS = "";
	private static final String DEFAULT_LOCATION_OPTIONS = "";

	/**
	 * Static state shared by every caller and every thread; no synchronization is applied to reads
	 * or writes.
	 */
	private static String analyticsBaseUrl;
	private static String apiUrl;

	private static String languageCode;

	private static String searchHighlightOptions = DEFAULT_HIGHLIGHT_OPTIONS;
	private static String searchLocationOptions = DEFAULT_LOCATION_OPTIONS;

	/**
	 * Both values are in milliseconds, giving ten seconds to connect and ten seconds of read
	 * inactivity per request.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 10000;

	public static String getAnalyticsBaseUrl() {
		return analyticsBaseUrl;
	}

	public static String getApiUrl() {
		return apiUrl;
	}

	public static void setAnalyticsBaseUrl(String newAnalyticsBaseUrl) {
		analyticsBaseUrl = newAnalyticsBaseUrl;
	}

	public static void setApiUrl(String newApiUrl) {
		apiUrl = newApiUrl;
	}

	/**
	 * The value is appended verbatim right after the encoded query in the search URLs, so it must
	 * begin with "&" to form a separate parameter.
	 */
	public static void setSearchHighlightOptions(String searchHighlight) {
		searchHighlightOptions = searchHighlight;
	}

	/**
	 * A null location keeps the previous fragment. Latitude 51.5 and longitude -0.12 become
	 * "&lat=51.5&lon=-0.12" through Double string conversion.
	 */
	public static void setSearchLocationOptions(Location location) {
		if (location == null) {
			return;
		}
		searchLocationOptions = "&lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
	}

	public static void setLanguageCode(String language) {
		languageCode = language;
	}

	public static String getStationsUrl() {
		// Paths are appended directly to apiUrl, so the base must end with a slash for the path to
		// form its own segment.
		return apiUrl + "services" + "?lang=" + languageCode;
	}

	public static String getCategoriesLiveUrl() {
		return apiUrl + "categories/live" + "?lang=" + languageCode;
	}

	public static String getCategoriesOnDemandUrl() {
		return apiUrl + "categories/ondemand" + "?lang=" + languageCode;
	}

	public static String getSearchUrl(String query, String guid, String rpid) {
		try {
			// Only the query is URL-encoded (a space in "a b" becomes "a+b"); guid and rpid are
			// inserted as given. UTF-8 support is required of every Java platform, so the catch
			// branch, which returns null, is not expected to run.
			return apiUrl + "search?query=" + URLEncoder.encode(query, "UTF-8") + searchHighlightOptions
					+ searchLocationOptions + "&guid=" + guid + "&rpId=" + rpid + "&sv=v3" + "&lang=" + languageCode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSearchCatchupUrl(String query, String guid, String rpid) {
		try {
			// Same parameter layout as getSearchUrl, under the search/ondemand path.
			return apiUrl + "search/ondemand" + "?query=" + URLEncoder.encode(query, "UTF-8")
					+ searchHighlightOptions + searchLocationOptions + "&guid=" + guid + "&rpId=" + rpid + "&sv=v3"
					+ "&lang=" + languageCode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSearchLiveRadioUrl(String query, String guid, String rpid) {
		try {
			// Same parameter layout as getSearchUrl, under the search/live path.
			return apiUrl + "search/live" + "?query=" + URLEncoder.encode(query, "UTF-8") + searchHighlightOptions
					+ searchLocationOptions + "&guid=" + guid + "&rpId=" + rpid + "&sv=v3" + "&lang=" + languageCode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getStationOnDemandUrl(String station) {
		return apiUrl + "ondemand/" + station + "?lang=" + languageCode;
	}

	public static String getStationOnDemandUrl(String station, int page, int size) {
		return apiUrl + "ondemand/" + station + "?page=" + page + "&size=" + size + "&lang=" + languageCode;
	}

	public static String getStationOnAirUrl(String station) {
		return apiUrl + "onair/" + station + "?lang=" + languageCode;
	}

	public static String getCatchupRecentUrl(int page, int size) {
		return apiUrl + "recentondemand" + "?page=" + page + "&size=" + size + "&lang=" + languageCode;
	}

	public static String getScheduleUrl(String station, int page, int size) {
		return apiUrl + "schedule/" + station + "?page=" + page + "&size=" + size + "&lang=" + languageCode;
	}

	public static String getCatchupCategoryUrl(String genre, int start, int size) {
		// This overload pages by a start offset, while the String overload below selects by a key.
		return apiUrl + "ondemandbygenre/" + genre + "?start=" + start + "&size=" + size + "&lang=" + languageCode;
	}

	public static String getCatchupCategoryUrl(String genre, String key, int size) {
		// Any key except "#" is lowercased, so "ABC" becomes "abc"; a null key throws
		// NullPointerException here.
		if (!key.equalsIgnoreCase("#")) {
			key = key.toLowerCase();
		}
		return apiUrl + "ondemandbygenre/" + genre + "?key=" + key + "&size=" + size + "&lang=" + languageCode;
	}

	public static String getBroadcastUrl() {
		return apiUrl + "services/broadcast" + "?lang=" + languageCode;
	}

	public static String getRecommendedUrl(Location location) {
		// Returns a fixed path with no query string, not even the language code.
		return apiUrl + "recommendation/aggregate";
	}
	
	public static String getSuggestUrl(String query) {
		try {
			return apiUrl + "suggest?query=" + URLEncoder.encode(query, "UTF-8") + "&lang=" + languageCode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getLocationUrl(String postcode, String guid, String rpid) {
		try {
			// Here the parameter is written "rpid", in lowercase, unlike the "rpId" used by the
			// search URLs.
			return apiUrl + "search/services" + "?query=" + URLEncoder.encode(postcode, "UTF-8") + "&guid=" + guid
					+ "&rpid=" + rpid + "&lang=" + languageCode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getLocationUrl(Location location) {
		if (location != null) {
			return apiUrl + "services/geo" + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude()
					+ "&lang=" + languageCode;
		}
		// With no location, the error is logged and coordinates 0.0, 0.0 are sent instead.
		Log.e("services/geo?lat=0.0&lon=0.0");
		return apiUrl + "services/geo" + "?lat=" + 0.0 + "&lon=" + 0.0 + "&lang=" + languageCode;
	}

	public static String getSeriesSummaryUrl() {
		Log.e("series");
		return apiUrl + "series" + "?lang=" + languageCode;
	}

	public static String getEpisodesUrl(String seriesId, String rpId, int page, int size) {
		try {
			// A null seriesId is replaced by an empty string, so the URL still carries "seriesId="
			// with no value.
			if (seriesId == null) {
				seriesId = "";
			}
			return apiUrl + "episodes" + "?seriesId=" + URLEncoder.encode(seriesId, "UTF-8") + "&rpId=" + rpId
					+ "&page=" + page + "&size=" + size + "&lang=" + languageCode;
		} catch (UnsupportedEncodingException e) {
			return null;
		}

	}

	public static void logUserPresets(String guid, String stationsList) {
		// stationsList is inserted without encoding, and the POST runs in the background, so this
		// method returns before any response arrives.
		String url = apiUrl + "log/presets" + "?guid=" + guid + "&rpIds=" + stationsList + "&lang=" + languageCode;
		sendHttpPostRequest(url);
	}

	public static void sendHttpPostRequest(final String httpUrl) {
		// Each call starts a new thread. A null or empty URL does nothing, and any exception ends
		// the thread without being reported to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (httpUrl != null && httpUrl.length() > 0) {
					try {
						URL url = new URL(httpUrl);
						HttpPost httpPost = new HttpPost(url.toURI());

						// Credentials are read from the application instance at send time.
						// getBytes uses the platform default charset, and NO_WRAP keeps the header
						// on one line, for example "u:p" becomes "dTpw".
						String authentication = RPMainApplication.getInstance().getHttpAuthenticationUsername() + ":" + RPMainApplication.getInstance().getHttpAuthenticationPassword();
						httpPost.setHeader("Authorization", "Basic " + Base64.encodeToString(authentication.getBytes(), Base64.NO_WRAP));
						execute(httpPost);

					} catch (Exception e) {

					}
				}
			}
		}).start();
	}

	/**
	 * Same flow as the one-argument overload, plus a string body marked as JSON through the
	 * Content-Type header.
	 */
	public static void sendHttpPostRequest(final String httpUrl, final String body) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (httpUrl != null && httpUrl.length() > 0) {
					try {
						URL url = new URL(httpUrl);
						HttpPost httpPost = new HttpPost(url.toURI());
						httpPost.setEntity(new StringEntity(body));

                        String authentication = RPMainApplication.getInstance().getHttpAuthenticationUsername() + ":" +RPMainApplication.getInstance().getHttpAuthenticationPassword();
						httpPost.setHeader("Authorization", "Basic " + Base64.encodeToString(authentication.getBytes(), Base64.NO_WRAP));
						httpPost.setHeader("Content-Type", "application/json");

						execute(httpPost);

					} catch (Exception e) {

					}
				}
			}
		}).start();
	}

	/**
	 * Sends the request with the connection and socket timeouts. Any response entity is consumed,
	 * and the client is shut down whether or not the request succeeds.
	 */
	private static void execute(HttpPost httpPost) throws IOException {
		// A fresh client is built for each request, so the timeouts and connection manager are
		// never shared between threads.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse response = httpClient.execute(httpPost);
			if (response != null && response.getEntity() != null) {
				// Consuming the entity releases the underlying connection before the manager shuts
				// down.
				response.getEntity().consumeContent();
			}
		} finally {
			// Runs even when execute throws, so connections are released on failure too.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static String getStreamStartUrl() {
		// Unlike the other getters, the result is not prefixed with apiUrl, so it is a relative
		// path.
		return "metric/live/start" + "?lang=" + languageCode;

	}

	public static String getStreamStopUrl() {
		// Also a relative path with no apiUrl prefix, matching getStreamStartUrl.
		return "metric/live/stop" + "?lang=" + languageCode;
	}

}
