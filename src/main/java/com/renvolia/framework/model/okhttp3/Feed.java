package com.renvolia.framework.model.okhttp3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A remote data source fetched over HTTP with okhttp3 and handed to {@link #parseData(InputStream)}.
 * <p>
 * startFeed() loads the URL on a background thread, and again every update interval while the feed
 * runs. Subclasses parse the body on that background thread and tell their observers (setChanged +
 * notifyObservers), who hear it on the main thread. A failed load tells the observers too, with the
 * Exception as the argument; after maxLoadErrors failures in a row the feed gives up and stops.
 * <p>
 * Every body fetched is also written to a cache file in the app's cache directory, named after
 * the URL, so that a later launch can start from {@link #loadFromCache(boolean, boolean)}, or
 * from a raw resource bundled with the app through {@link #loadFromResourceSingleThread}.
 */
public abstract class Feed extends Observable {

    private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());

    private static final String CACHE_FILE_PREFIX = "feed_";
    private static final MediaType POST_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** Wait before retrying a failed load when the feed has no update interval of its own. */
    private static final long ERROR_RETRY_DELAY_MS = 5000;

    /** All feeds share one connection pool; each request adds this feed's interceptors. */
    private static final OkHttpClient baseClient = new OkHttpClient();

    /** Loads of all feeds share these worker threads; they never keep the process alive. */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, new ThreadFactory() {
        private int count = 0;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            final Thread thread = new Thread(runnable, "Feed-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Used for the cache directory and bundled resources. The application unless set otherwise. */
    protected Context context;

    private String url;
    /** Seconds between loads; 0 or less loads once per startFeed(). */
    private int updateInterval = -1;
    private boolean backgroundUpdate = false;
    private String httpUsername;
    private String httpPassword;
    private final List<String[]> headers = new ArrayList<>();
    private String postData;
    private int maxLoadErrors = 0;
    private final List<Interceptor> interceptors = new ArrayList<>();

    private final Object lock = new Object();
    /** Bumped by every start and stop, so a load started before them is not delivered. */
    private int generation = 0;
    private int loadErrors = 0;
    private ScheduledFuture<?> scheduledLoad;

    public Feed() {
        context = MainApplication.getInstance();
    }

    /**
     * Reads the body of one load (network, cache or bundled resource). Called on the loading thread.
     */
    public abstract void parseData(InputStream inputStream);

    // region settings

    public void setUrl(String url) {
        synchronized (lock) {
            this.url = url;
        }
    }

    public String getUrl() {
        synchronized (lock) {
            return url;
        }
    }

    /**
     * Seconds between reloads while the feed runs. 0 or less (the default) loads once.
     */
    public void setUpdateInterval(int seconds) {
        synchronized (lock) {
            this.updateInterval = seconds;
        }
    }

    /**
     * Whether the periodic reloads carry on while the app is in the background. Off by default:
     * the reload is then skipped until the app comes back (the first load always happens).
     */
    public void setBackgroundUpdate(boolean backgroundUpdate) {
        synchronized (lock) {
            this.backgroundUpdate = backgroundUpdate;
        }
    }

    /**
     * HTTP basic authentication sent with every request. Null for either clears it.
     */
    public void setHTTPAuthorization(String username, String password) {
        synchronized (lock) {
            this.httpUsername = username;
            this.httpPassword = password;
        }
    }

    /**
     * Adds a request header. A header of the same name set earlier is kept, so both are sent.
     */
    public void setHeader(String name, String value) {
        synchronized (lock) {
            headers.add(new String[]{name, value});
        }
    }

    /**
     * Sets a request header, dropping any earlier header of that name.
     */
    public void replaceHeader(String name, String value) {
        synchronized (lock) {
            final Iterator<String[]> iterator = headers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next()[0].equalsIgnoreCase(name)) {
                    iterator.remove();
                }
            }
            headers.add(new String[]{name, value});
        }
    }

    /**
     * A JSON body to POST to the URL. Null (the default) makes the requests GETs.
     */
    public void setPostData(String postData) {
        synchronized (lock) {
            this.postData = postData;
        }
    }

    /**
     * Failed loads in a row after which the feed stops. A feed with an update interval retries at
     * that interval, one without retries a few seconds later. 0 or less (the default) never gives
     * up a feed with an update interval, and never retries one without.
     */
    public void setMaxLoadErrors(int maxLoadErrors) {
        synchronized (lock) {
            this.maxLoadErrors = maxLoadErrors;
        }
    }

    /**
     * Adds an okhttp interceptor to this feed's requests. A null interceptor is ignored.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        synchronized (lock) {
            interceptors.add(interceptor);
        }
    }

    // endregion

    /**
     * Observers are told on the main thread: a notification from another thread is posted there.
     */
    @Override
    public void notifyObservers(final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyObservers(data);
            return;
        }
        if (!hasChanged()) {
            return;
        }
        clearChanged();
        MAIN_THREAD.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                Feed.super.notifyObservers(data);
            }
        });
    }

    // region start / stop

    /**
     * Starts loading the URL in the background, replacing any load in progress.
     */
    public void startFeed() {
        synchronized (lock) {
            cancelScheduledLoad();
            generation++;
            loadErrors = 0;
            schedule(generation, 0, true);
        }
    }

    /**
     * Stops the reloads. A load already in progress is dropped rather than delivered.
     */
    public void stopFeed() {
        synchronized (lock) {
            cancelScheduledLoad();
            generation++;
        }
    }

    private void cancelScheduledLoad() {
        if (scheduledLoad != null) {
            scheduledLoad.cancel(false);
            scheduledLoad = null;
        }
    }

    private void schedule(final int forGeneration, long delayMs, final boolean firstLoad) {
        scheduledLoad = executor.schedule(new Runnable() {
            @Override
            public void run() {
                load(forGeneration, firstLoad);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void load(final int forGeneration, final boolean firstLoad) {
        final String loadUrl;
        final boolean skip;
        synchronized (lock) {
            if (forGeneration != generation) {
                return;
            }
            loadUrl = url;
            skip = !firstLoad && !backgroundUpdate && MainApplication.isBackground();
        }

        if (skip) {
            Log.d(getClass().getSimpleName() + " : app in background, update skipped");
            scheduleNext(forGeneration, true, firstLoad);
            return;
        }

        byte[] body = null;
        Exception error = null;
        try {
            body = fetch(loadUrl);
        } catch (Exception e) {
            error = e;
        }

        synchronized (lock) {
            // Stopped or restarted while the request was out.
            if (forGeneration != generation) {
                return;
            }
        }

        if (error == null) {
            writeCache(loadUrl, body);
            parseData(new ByteArrayInputStream(body));
            scheduleNext(forGeneration, true, firstLoad);
        } else {
            Log.w(getClass().getSimpleName() + " : load failed for " + loadUrl + " : " + error.getMessage());
            setChanged();
            notifyObservers(error);
            scheduleNext(forGeneration, false, firstLoad);
        }
    }

    private void scheduleNext(int forGeneration, boolean succeeded, boolean firstLoad) {
        synchronized (lock) {
            if (forGeneration != generation) {
                return;
            }
            if (succeeded) {
                loadErrors = 0;
                if (updateInterval > 0) {
                    schedule(forGeneration, updateInterval * 1000L, false);
                }
                return;
            }

            loadErrors++;
            if (maxLoadErrors > 0 && loadErrors >= maxLoadErrors) {
                Log.w(getClass().getSimpleName() + " : giving up after " + loadErrors + " load errors");
            } else if (updateInterval > 0) {
                schedule(forGeneration, updateInterval * 1000L, firstLoad);
            } else if (maxLoadErrors > 0) {
                schedule(forGeneration, ERROR_RETRY_DELAY_MS, true);
            }
        }
    }

    private byte[] fetch(String loadUrl) throws IOException {
        if (loadUrl == null) {
            throw new IOException("No URL set");
        }

        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        final Request.Builder requestBuilder = new Request.Builder().url(loadUrl);
        synchronized (lock) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            for (String[] header : headers) {
                requestBuilder.addHeader(header[0], header[1]);
            }
            if (httpUsername != null && httpPassword != null) {
                requestBuilder.header("Authorization", Credentials.basic(httpUsername, httpPassword));
            }
            if (postData != null) {
                requestBuilder.post(RequestBody.create(POST_MEDIA_TYPE, postData));
            }
        }

        final Response response = clientBuilder.build().newCall(requestBuilder.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + loadUrl);
            }
            final ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new IOException("Empty response for " + loadUrl);
            }
            return responseBody.bytes();
        } finally {
            response.close();
        }
    }

    // endregion

    // region cache and bundled resource

    /**
     * Parses the body last fetched from the current URL, if a cache file holds it.
     *
     * @param ignoreAge    when false, a cache file older than the update interval is not used (a
     *                     feed without an update interval never ages)
     * @param singleThread when true the cache is parsed on the calling thread before this returns;
     *                     when false it is parsed on a background thread
     * @return true when a usable cache file was found and handed to parseData
     */
    public boolean loadFromCache(boolean ignoreAge, boolean singleThread) {
        final File cacheFile = getCacheFile(getUrl());
        if (cacheFile == null || !cacheFile.exists()) {
            return false;
        }
        synchronized (lock) {
            if (!ignoreAge && updateInterval > 0
                    && System.currentTimeMillis() - cacheFile.lastModified() > updateInterval * 1000L) {
                return false;
            }
        }

        final byte[] body;
        try {
            body = readFile(cacheFile);
        } catch (IOException e) {
            Log.w(getClass().getSimpleName() + " : cache not readable : " + e.getMessage());
            return false;
        }

        if (singleThread) {
            parseData(new ByteArrayInputStream(body));
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    parseData(new ByteArrayInputStream(body));
                }
            });
        }
        return true;
    }

    /**
     * Parses a raw resource bundled with the app, on the calling thread.
     */
    public void loadFromResourceSingleThread(Context context, int resourceId) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resourceId);
            parseData(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File getCacheFile(String forUrl) {
        if (forUrl == null || context == null) {
            return null;
        }
        return new File(context.getCacheDir(), CACHE_FILE_PREFIX + md5(forUrl));
    }

    private void writeCache(String forUrl, byte[] body) {
        final File cacheFile = getCacheFile(forUrl);
        if (cacheFile == null) {
            return;
        }
        // Written to a temporary file first, so a reader never sees half a body.
        final File tmpFile = new File(cacheFile.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
            out.write(body);
            out.close();
            out = null;
            if (!tmpFile.renameTo(cacheFile)) {
                Log.w(getClass().getSimpleName() + " : cache not written for " + forUrl);
            }
        } catch (IOException e) {
            Log.w(getClass().getSimpleName() + " : cache not written : " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] readFile(File file) throws IOException {
        final FileInputStream in = new FileInputStream(file);
        try {
            final byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            while (offset < bytes.length) {
                final int read = in.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return bytes;
        } finally {
            in.close();
        }
    }

    private static String md5(String text) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    // endregion
}
