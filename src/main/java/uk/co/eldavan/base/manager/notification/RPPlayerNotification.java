/*
 * Builds and shows the app's foreground player notification. On Jelly Bean and later it uses
 * custom collapsed and expanded RemoteViews; before that, a plain notification with one action.
 * createNotification picks the play-button icon from the playing flag and ticker text, wires each
 * button to a PendingIntent aimed at the hosting service, and posts startForeground on the UI
 * handler. Live and on-demand playback differ in the play-button action and in whether seek and
 * skip buttons appear. updateNotification stores the favourite flag and rebuilds from values the
 * superclass keeps, and the static cast fields set from outside are shared by all instances.
 */
package uk.co.eldavan.base.manager.notification;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.player.MediaButtonConfig;

import uk.co.eldavan.base.R;

public class RPPlayerNotification extends AimPlayerNotification {

    // constants/enums

    public final static String CAME_FROM_PLAYER_NOTIFICATION = "came_from_player_notification";

    // vars

    private final Class<?> className;
    /**
     * Selects the filled or empty heart and its accessibility text. Only updateNotification
     * changes it, so it is false until the first call.
     */
    private boolean isFavorite;
    private int icon;
    /**
     * Static, so every instance shares them. RPNotificationManager writes both, and each rebuild
     * reads them to show or hide the casting label.
     */
    public static boolean castConnected;
    public static String castingToText;

    // constructors

    public RPPlayerNotification(Context context, Class<?> className, Service theService, String layoutDescription, String station, String tickerText, int btnCollapsedId, int btnExpandedId, int smallIconId, Bitmap createDefaultNotificationLargeIcon, MediaButtonConfig mediaButtonConfig, boolean newNotificationBehaviour) {
        // The last five superclass arguments are fixed here rather than taken from the caller.
        super(context, className, theService, layoutDescription, station, tickerText, btnCollapsedId, btnExpandedId, smallIconId, createDefaultNotificationLargeIcon, mediaButtonConfig, true, false, null, false, false);
        this.className = className;
    }

    // methods

    @Override
    protected Bundle getExtras() {
        // A new bundle on each call, holding only the CAME_FROM_PLAYER_NOTIFICATION flag.
        Bundle extras = new Bundle();
        extras.putBoolean(CAME_FROM_PLAYER_NOTIFICATION, true);
        return extras;
    }

    @Override
    public void createNotification(final int id, int icon, Bitmap largeIcon,
                                   String tickerText, String layoutDescription, String station, boolean isPlaying, boolean isCallState, boolean isUserInitiatedEvent) {
        KeyguardManager km = (KeyguardManager) theService.getSystemService(Context.KEYGUARD_SERVICE);
        // Nothing is built while the static enabled flag is off, or while the app is in the
        // foreground with the screen unlocked. So the notification appears only in the background
        // or on the lock screen, and these returns leave isShowing unchanged.
        if (!enabled || (!MainApplication.isBackground() && !km.inKeyguardRestrictedInputMode()))
            return;

        // showPause picks the pause/stop icon and, for live streams, whether the button sends STOP
        // rather than PLAY. For example, while not playing, "Connecting..." shows pause, but
        // "Disconnected" is excluded by the disconnect test and shows play.
        boolean showPause = false;
        // A null ticker becomes empty so the lower-casing checks below don't throw.
        if (tickerText == null) {
            tickerText = "";
        }
        // show pause instead if connecting, or buffering
        if (isPlaying || tickerText.toLowerCase().contains("buffering") || (tickerText.toLowerCase().contains("connect") && !tickerText.toLowerCase().contains("disconnect"))) {
            showPause = true;
        }

        final long when = System.currentTimeMillis();

        // Kept so updateNotification can rebuild with the same small icon.
        this.icon = icon;

        // dismiss previous notification
        notificationManager.cancel(id);

        createPendingIntent(className);

        String playPauseAccessibleDescription = context.getString(R.string.accessibility_toggle_playback);
        String favouriteAccessibleDescription = isFavorite ? context.getString(R.string.accessibility_remove_from_favs) : context.getString(R.string.accessibility_add_to_favourites);
        String closeAccessibleDescription = context.getString(R.string.accessibility_close);

        // Custom layouts on Jelly Bean and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 72dp converted to pixels for the screen density, e.g. 144 px at density 2.0; the
            // cast to int truncates any fraction.
            final float iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, theService.getResources().getDisplayMetrics());

            if (largeIcon == null) {
                // default large icon
                largeIcon = scaleImage(getBitmapFromRes(icon), (int) iconSize, (int) iconSize);
            } else {
                largeIcon = scaleImage(largeIcon, (int) iconSize, (int) iconSize);
            }

            // The app_name string serves as channel id, name and description. On Android O and
            // later the channel is re-created on every rebuild, which the platform treats as an
            // update of the existing channel, and its sound is cleared.
            final String channelId = theService.getString(com.renvolia.framework.R.string.app_name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(
                        channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(channelId);
                channel.setSound(null, null);

                notificationManager.createNotificationChannel(channel);
            }

            // setup notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(theService, channelId);
            builder.setContentIntent(this.contentIntent);
            builder.setTicker(tickerText);
            builder.setSmallIcon(icon);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(false);
            // Ongoing follows isUserInitiatedEvent, which updateNotification always passes as
            // true.
            builder.setOngoing(isUserInitiatedEvent);
            builder.setLocalOnly(true);
            builder.setWhen(when);

            // setup PendingIntents
            Intent playStopIntent = new Intent(theService.getClass().getPackage().getName() + (showPause ? ".action.STOP" : ".action.PLAY"), null, theService, theService.getClass());
            PendingIntent playStopPendingIntent = PendingIntent.getService(theService, 123, playStopIntent, 0);
            Intent activityIntent = new Intent(theService, RPFavouriteNotificationReceiver.class);
            PendingIntent favouritePendingIntent = PendingIntent.getBroadcast(theService, 0, activityIntent, 0);
            Intent pauseOnDemandIntent = new Intent(theService.getClass().getPackage().getName() + ".action.PAUSE_ONDEMAND", null, theService, theService.getClass());
            PendingIntent pauseOnDemandPendingIntent = PendingIntent.getService(theService, 123, pauseOnDemandIntent, 0);
            Intent closeIntent = new Intent(theService.getClass().getPackage().getName() + ".action.ACTION_CLOSE", null, theService, theService.getClass());
            PendingIntent closePendingIntent = PendingIntent.getService(theService, 123, closeIntent, 0);
            Intent rewindIntent = new Intent(theService.getClass().getPackage().getName() + ".action.REWIND", null, theService, theService.getClass());
            PendingIntent rewindPendingIntent = PendingIntent.getService(theService, 123, rewindIntent, 0);
            Intent forwardIntent = new Intent(theService.getClass().getPackage().getName() + ".action.FORWARD", null, theService, theService.getClass());
            PendingIntent forwardPendingIntent = PendingIntent.getService(theService, 123, forwardIntent, 0);
            Intent previousIntent = new Intent(theService.getClass().getPackage().getName() + ".action.PREVIOUS", null, theService, theService.getClass());
            PendingIntent previousPendingIntent = PendingIntent.getService(theService, 123, previousIntent, 0);
            Intent nextIntent = new Intent(theService.getClass().getPackage().getName() + ".action.NEXT", null, theService, theService.getClass());
            PendingIntent nextPendingIntent = PendingIntent.getService(theService, 123, nextIntent, 0);

            RemoteViews views = new RemoteViews(theService.getPackageName(), R.layout.streaming_notification);
            RemoteViews viewsExpanded = new RemoteViews(theService.getPackageName(), R.layout.streaming_notification_expanded);

            // On demand, the play button sends PAUSE_ONDEMAND and shows pause only when showPause
            // holds outside a call state. The expanded view reveals the seek and skip buttons.
            if(onDemand) {
                views.setImageViewBitmap(R.id.imgVwArt, largeIcon);
                views.setImageViewResource(R.id.btnPlayerPlayStop, showPause && !isCallState ? R.drawable.button_player_pause_white : R.drawable.button_player_play_white);
                views.setContentDescription(R.id.btnPlayerPlayStop, playPauseAccessibleDescription);
                views.setTextViewText(R.id.txtVwTitle, layoutDescription);
                views.setTextViewText(R.id.txtVwText, station);
                views.setOnClickPendingIntent(R.id.btnPlayerPlayStop, pauseOnDemandPendingIntent);

                viewsExpanded.setImageViewBitmap(R.id.imgVwArt, largeIcon);
                viewsExpanded.setImageViewResource(R.id.btnPlayerPlayStop, showPause && !isCallState ? R.drawable.button_player_pause_white : R.drawable.button_player_play_white);
                viewsExpanded.setContentDescription(R.id.btnPlayerPlayStop, playPauseAccessibleDescription);
                viewsExpanded.setTextViewText(R.id.txtVwTitle, layoutDescription);
                viewsExpanded.setTextViewText(R.id.txtVwText, station);
                viewsExpanded.setOnClickPendingIntent(R.id.btnPlayerPlayStop, pauseOnDemandPendingIntent);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSeekBackward, View.VISIBLE);
                viewsExpanded.setOnClickPendingIntent(R.id.btnPlayerSeekBackward, rewindPendingIntent);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSeekForward, View.VISIBLE);
                viewsExpanded.setOnClickPendingIntent(R.id.btnPlayerSeekForward, forwardPendingIntent);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSkipBackward, View.VISIBLE);
                viewsExpanded.setOnClickPendingIntent(R.id.btnPlayerSkipBackward, previousPendingIntent);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSkipForward, View.VISIBLE);
                viewsExpanded.setOnClickPendingIntent(R.id.btnPlayerSkipForward, nextPendingIntent);
            }else{
                // Live: a stop icon instead of pause, the STOP/PLAY intent chosen above, and the
                // seek and skip buttons hidden.
                views.setImageViewBitmap(R.id.imgVwArt, largeIcon);
                views.setImageViewResource(R.id.btnPlayerPlayStop, showPause ? R.drawable.button_player_stop_white : R.drawable.button_player_play_white);
                views.setContentDescription(R.id.btnPlayerPlayStop, playPauseAccessibleDescription);
                views.setTextViewText(R.id.txtVwTitle, layoutDescription);
                views.setTextViewText(R.id.txtVwText, station);
                views.setOnClickPendingIntent(R.id.btnPlayerPlayStop, playStopPendingIntent);

                viewsExpanded.setImageViewBitmap(R.id.imgVwArt, largeIcon);
                viewsExpanded.setImageViewResource(R.id.btnPlayerPlayStop, showPause ? R.drawable.button_player_stop_white : R.drawable.button_player_play_white);
                viewsExpanded.setContentDescription(R.id.btnPlayerPlayStop, playPauseAccessibleDescription);
                viewsExpanded.setTextViewText(R.id.txtVwTitle, layoutDescription);
                viewsExpanded.setTextViewText(R.id.txtVwText, station);
                viewsExpanded.setOnClickPendingIntent(R.id.btnPlayerPlayStop, playStopPendingIntent);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSeekBackward, View.GONE);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSeekForward, View.GONE);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSkipBackward, View.GONE);
                viewsExpanded.setViewVisibility(R.id.btnPlayerSkipForward, View.GONE);
            }

            viewsExpanded.setContentDescription(R.id.btnPlayerSeekBackward, context.getString(R.string.accessibility_seek_backward));
            viewsExpanded.setContentDescription(R.id.btnPlayerSeekForward, context.getString(R.string.accessibility_seek_forward));

            views.setOnClickPendingIntent(R.id.btnDismiss, closePendingIntent);
            views.setContentDescription(R.id.btnDismiss, closeAccessibleDescription);

            // The collapsed view removes the cast label with GONE, while the expanded view below
            // uses INVISIBLE, which keeps the label's space in the layout.
            views.setViewVisibility(R.id.txtVwCastingTo, castConnected ? View.VISIBLE : View.GONE);
            views.setTextViewText(R.id.txtVwCastingTo, castingToText);

            viewsExpanded.setOnClickPendingIntent(R.id.btnDismiss, closePendingIntent);
            viewsExpanded.setContentDescription(R.id.btnDismiss, closeAccessibleDescription);
            // The favourite control exists only in the expanded view.
            viewsExpanded.setOnClickPendingIntent(R.id.btnFavourite, favouritePendingIntent);
            viewsExpanded.setImageViewResource(R.id.btnFavourite, isFavorite ? R.drawable.heart_on : R.drawable.heart);
            viewsExpanded.setContentDescription(R.id.btnFavourite, favouriteAccessibleDescription);
            viewsExpanded.setViewVisibility(R.id.txtVwCastingTo, castConnected ? View.VISIBLE : View.INVISIBLE);
            viewsExpanded.setTextViewText(R.id.txtVwCastingTo, castingToText);

            // If building throws NullPointerException, the method returns before startForeground.
            // The earlier notification has already been cancelled above, and isShowing stays as it
            // was.
            try {
                this.notification = builder.build();
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }

            // The custom views supply all visible content, since this branch sets no title, text
            // or large icon on the builder.
            this.notification.contentView = views;
            this.notification.bigContentView = viewsExpanded;
        }
        // Standard notification on older versions
        else {
            // Older versions get a 48dp large icon and a standard layout with one action (pause
            // for on-demand, stop for live), without favourite or cast controls.
            final float iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, theService.getResources().getDisplayMetrics());

            if (largeIcon == null) {
                // default large icon
                largeIcon = scaleImage(getBitmapFromRes(icon), (int) iconSize, (int) iconSize);
            } else {
                largeIcon = scaleImage(largeIcon, (int) iconSize, (int) iconSize);
            }

            // setup notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(theService);
            builder.setContentIntent(this.contentIntent);
            builder.setTicker(tickerText);
            builder.setContentTitle(layoutDescription);
            builder.setContentText(station);
            builder.setSmallIcon(icon);
            builder.setLargeIcon(largeIcon);
            builder.setAutoCancel(false);
            builder.setOngoing(isUserInitiatedEvent);
            builder.setLocalOnly(true);
            builder.setWhen(when);

            if (onDemand) {
                Intent playPauseIntent = new Intent(theService.getClass().getPackage().getName() + ".action.PAUSE_ONDEMAND", null, theService, theService.getClass());
                PendingIntent playPausePendingIntent = PendingIntent.getService(theService, 123, playPauseIntent, 0);

                builder.addAction(R.drawable.play_pause, playPauseAccessibleDescription, playPausePendingIntent);
            } else {
                Intent stopIntent = new Intent(theService.getClass().getPackage().getName() + ".action.STOP", null, theService, theService.getClass());
                PendingIntent stopPendingIntent = PendingIntent.getService(theService, 123, stopIntent, 0);

                builder.addAction(R.drawable.stop, playPauseAccessibleDescription, stopPendingIntent);
            }

            this.notification = builder.build();
        }

        // startForeground runs later on the UI thread, but isShowing is set at once, so it reads
        // true before the notification is actually posted.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                theService.startForeground(id, notification);
            }
        });
        isShowing = true;
    }

    /**
     * Rebuilds from the superclass's stored id_2, largeImage, line1, line2 and playing flag, plus
     * the icon saved by createNotification. isPaused fills the call-state slot, so a paused
     * on-demand item shows the play icon. Passing true as isUserInitiatedEvent makes the result
     * ongoing, and the same foreground and lock-screen check applies.
     */
    public void updateNotification(boolean isFavorite) {
        this.isFavorite = isFavorite;
        createNotification(this.id_2, this.icon, this.largeImage, tickerText, this.line1, this.line2, isPlaying, isPaused, true);
    }

    // builder

    public static class Builder extends AimPlayerNotification.Builder {
        @Override
        public AimPlayerNotification build(Context context, Class<?> className) {
            return new RPPlayerNotification(context, className, service, line1, line2, tickerText, contentViewCollapsed, contentViewExpanded, smallIconResourceId, largeImage, mediaButtonConfig, newNotificationBehaviour);
        }
    }
}
