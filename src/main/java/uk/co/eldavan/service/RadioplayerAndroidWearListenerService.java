/*
 * Wearable listener service that keeps one notification, with a fixed id, up to date, and supplies
 * the large image resource to its base class. sendNotification joins the SHA-1 hex of the small
 * icon id, title and text with the ongoing flag into a key, and posts only when that key differs
 * from the last one posted. Tapping opens the app's launch activity; dismissing fires a service
 * intent. sha1Hash and bytesToHex produce the key's hash parts.
 */
package uk.co.eldavan.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.renvolia.utilsandroidwear.service.AimAndroidWearListenerServiceWearable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RadioplayerAndroidWearListenerService extends AimAndroidWearListenerServiceWearable {

    /**
     * Never changed, so each notify replaces the previous notification rather than adding one.
     */
    private int notificationId = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected int getLargeImageRes() {
        return uk.co.radioplayerwear.base.R.drawable.wearable_notif_big_image;
    }

    /**
     * Starts null while hashSum is always a non-null string, so the first sendNotification always
     * posts.
     */
    private String oldHash;

    @Override
    public void sendNotification(int smallIcon, String title, String text, Bitmap largeIcon, Boolean showProgress) {
        // The icon, title, text and ongoing flag are compared with oldHash to skip repeats.
        // largeIcon is not part of the key, so a change only in it is not reissued. A null title or
        // text hashes to "".
        String hashSum = sha1Hash("" + smallIcon) + sha1Hash(title) + sha1Hash(text) + showProgress;
        if (!hashSum.equals(oldHash)) {
            // Build intent for notification content
            Intent viewIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Request code and flags are 0, so this PendingIntent launches whatever launch intent
            // the package manager returns.
            PendingIntent viewPendingIntent = PendingIntent.getActivity(this, 0, viewIntent, 0);

            // Intent to delete notification
            String intentString = getClass().getPackage().getName() + "wearable.notification.DISMISS";
            // The package name is joined to the suffix with no dot, so a class in
            // uk.co.eldavan.service gives "uk.co.eldavan.servicewearable.notification.DISMISS".
            Intent dismissIntent = new Intent(intentString);
            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this request code and
            // intent, replacing its extras.
            PendingIntent pendingDeleteIntent = PendingIntent.getService(this, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setLargeIcon(largeIcon)
                            .setSmallIcon(smallIcon)
                            .setOngoing(showProgress)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setDeleteIntent(pendingDeleteIntent)
                            .setContentIntent(viewPendingIntent);
            Notification notification = notificationBuilder.build();

            // Get an instance of the NotificationManager service
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            // Issue the notification with the notification manager.
            notificationManager.notify(notificationId, notification);
            // Stored only after notify, so a repeat of the same key is skipped next time.
            oldHash = hashSum;
        }
    }

    /**
     * Returns "" for null input, otherwise 40 uppercase hex characters for the 20-byte SHA-1
     * digest of the UTF-8 bytes; if either exception is caught, it returns null, which appears as
     * "null" in the key.
     */
    private String sha1Hash( String toHash )   {
        String hash = null;
        if (toHash == null)
            return "";
        try {
            MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
            byte[] bytes = toHash.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();

            hash = bytesToHex( bytes );
        }
        catch( NoSuchAlgorithmException e ) {
            e.printStackTrace();
        }
        catch( UnsupportedEncodingException e )  {
            e.printStackTrace();
        }
        return hash;
    }

    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Each byte becomes two uppercase hex characters, high nibble first; masking with 0xFF stops
     * sign extension, so byte -1 gives v = 255 and "FF", and 10 gives "0A".
     */
    public static String bytesToHex( byte[] bytes ) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String( hexChars );
    }
}
