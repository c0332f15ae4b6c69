package com.renvolia.framework.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.renvolia.framework.player.MediaButtonConfig;

/**
 * Notification of an audio service. The service calls show() on every state change and remove()
 * when playback ends; the subclass builds and posts the notification in createNotification, and
 * puts its service in the foreground with it.
 */
public abstract class AimPlayerNotification {

    /**
     * Switches every player notification on or off.
     */
    public static boolean enabled = true;

    /**
     * Filled by the audio service before build(): the service, the texts and the large image of
     * the stream. The application sets the small icon.
     */
    public abstract static class Builder {

        public Service service;
        public String line1;
        public String line2;
        public String tickerText;
        public int contentViewCollapsed;
        public int contentViewExpanded;
        public int smallIconResourceId;
        public Bitmap largeImage;
        public MediaButtonConfig mediaButtonConfig;
        public boolean newNotificationBehaviour;

        public void setSmallIconResourceId(int smallIconResourceId) {
            this.smallIconResourceId = smallIconResourceId;
        }

        /**
         * className is the activity a tap on the notification opens.
         */
        public abstract AimPlayerNotification build(Context context, Class<?> className);
    }

    protected final Context context;
    protected final Class<?> className;
    protected final Service theService;
    protected final NotificationManager notificationManager;
    protected final Handler uiThreadHandler;

    protected final int contentViewCollapsed;
    protected final int contentViewExpanded;
    protected final int smallIconResourceId;
    protected final MediaButtonConfig mediaButtonConfig;
    /**
     * The service stays in the foreground while the notification shows.
     */
    protected final boolean foreground;
    /**
     * When playback ends the notification stays, no longer tied to the service, until swiped
     * away; otherwise it is removed.
     */
    protected final boolean newNotificationBehaviour;

    public Notification notification;
    protected PendingIntent contentIntent;

    // What the notification last showed, as given to show()
    protected int id_2;
    protected Bitmap largeImage;
    protected String line1;
    protected String line2;
    protected String tickerText;
    protected boolean isPlaying;
    protected boolean isPaused;
    protected boolean isShowing;
    /**
     * Set by the on-demand service: the notification then shows pause and seek controls.
     */
    public boolean onDemand;

    /**
     * uiThreadHandler may be null, which means a handler on the main looper.
     */
    public AimPlayerNotification(Context context, Class<?> className, Service theService, String line1, String line2, String tickerText,
                                 int contentViewCollapsed, int contentViewExpanded, int smallIconResourceId, Bitmap largeImage,
                                 MediaButtonConfig mediaButtonConfig, boolean foreground, boolean newNotificationBehaviour,
                                 Handler uiThreadHandler, boolean onDemand, boolean isPlaying) {
        this.context = context;
        this.className = className;
        this.theService = theService;
        this.line1 = line1;
        this.line2 = line2;
        this.tickerText = tickerText;
        this.contentViewCollapsed = contentViewCollapsed;
        this.contentViewExpanded = contentViewExpanded;
        this.smallIconResourceId = smallIconResourceId;
        this.largeImage = largeImage;
        this.mediaButtonConfig = mediaButtonConfig;
        this.foreground = foreground;
        this.newNotificationBehaviour = newNotificationBehaviour;
        this.uiThreadHandler = (uiThreadHandler != null) ? uiThreadHandler : new Handler(Looper.getMainLooper());
        this.onDemand = onDemand;
        this.isPlaying = isPlaying;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds and posts the notification, setting notification and isShowing.
     * isUserInitiatedEvent makes it ongoing.
     */
    public abstract void createNotification(int id, int icon, Bitmap largeIcon, String tickerText, String layoutDescription,
                                            String station, boolean isPlaying, boolean isCallState, boolean isUserInitiatedEvent);

    /**
     * Extras for the activity opened by a tap.
     */
    protected abstract Bundle getExtras();

    /**
     * Records what is shown, for later rebuilds, and (re)creates the notification.
     */
    public void show(int id, int icon, Bitmap largeImage, String tickerText, String line1, String line2,
                     boolean isPlaying, boolean isPaused, boolean isUserInitiatedEvent) {
        this.id_2 = id;
        this.largeImage = largeImage;
        this.tickerText = tickerText;
        this.line1 = line1;
        this.line2 = line2;
        this.isPlaying = isPlaying;
        this.isPaused = isPaused;
        createNotification(id, icon, largeImage, tickerText, line1, line2, isPlaying, isPaused, isUserInitiatedEvent);
    }

    /**
     * Takes the notification down, or leaves it detached under the new behaviour. Posted to the UI
     * thread so it runs after any startForeground createNotification posted.
     */
    public void remove() {
        if (!isShowing)
            return;

        isShowing = false;
        final int id = id_2;
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (foreground)
                    theService.stopForeground(!newNotificationBehaviour);
                if (!newNotificationBehaviour)
                    notificationManager.cancel(id);
            }
        });
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Sets contentIntent: opens className with getExtras(), reusing the running activity.
     */
    protected void createPendingIntent(Class<?> className) {
        Intent intent = new Intent(context, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle extras = getExtras();
        if (extras != null)
            intent.putExtras(extras);

        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Draws the drawable resource into a bitmap, so any kind of drawable can serve as an image.
     */
    protected Bitmap getBitmapFromRes(int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    protected Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
