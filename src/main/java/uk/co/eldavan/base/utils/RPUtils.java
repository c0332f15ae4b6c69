/*
 * Static helpers used across the app: Google Play services checks, null-safe equality, emptiness
 * and unboxing tests, integer lookups in a ConfigFeed, text truncation and date differences.
 * Others pick the nearest active letter in an alphabet index, write static fields of generated R
 * classes by reflection, build share text and images for a service, read the device language code
 * and build android.resource Uris. The class keeps no state apart from one request-code constant.
 * Many methods return a default such as null, 0, -1, false or an empty string on null or
 * unparsable input.
 */
package uk.co.eldavan.base.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.v4.app.ActivityCompat;
import android.util.LongSparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.renvolia.framework.model.okhttp3.ConfigFeed;
import com.renvolia.framework.utils.Log;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;

public class RPUtils {
    /**
     * Request code for the resolution dialog; the activity receives its outcome in
     * onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability gpa = GoogleApiAvailability.getInstance();
        int resultCode = gpa.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false. A status the user can resolve, such as
        // services missing or out of date, also shows Google's dialog to fix it; otherwise only a
        // warning is logged.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (gpa.isUserResolvableError(resultCode)) {
                gpa.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.w("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static int getVersionCode(Context context) {
        // Returns 0 for a null context or when the package info cannot be read.
        if (context == null) return 0;
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null ? pInfo.versionCode : 0;
    }

    public static boolean areStringsEqualIgnoreCase(String str1, String str2) {
        // A null on either side gives false, so two nulls are not treated as equal.
        return (str1 != null && str2 != null && str1.equalsIgnoreCase(str2));
    }

    public static boolean areStringsEqual(String str1, String str2) {
        // Two nulls compare as not equal here, unlike Objects.equals.
        return (str1 != null && str2 != null && str1.equals(str2));
    }

    // for use when we only have a context, not an activity
    public static boolean checkPlayServices(Context context) {
        // Only reports the status: it shows no dialog and logs nothing.
        final GoogleApiAvailability gpa = GoogleApiAvailability.getInstance();
        final int resultCode = gpa.isGooglePlayServicesAvailable(context);
        return (resultCode == ConnectionResult.SUCCESS);
    }

    public static boolean hasLocationPermission(Context context) {
        boolean hasFineLocationPermission = (ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        boolean hasCoarseLocationPermission = (ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        // Either grant is enough, so a coarse-only permission returns true.
        return hasFineLocationPermission || hasCoarseLocationPermission;
    }

    public static boolean isEmpty(LongSparseArray longSparseArray) {
        return longSparseArray == null || longSparseArray.size() == 0;
    }

    public static boolean isEmpty(Set set) {
        return set == null || set.size() == 0;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Object[] objectList) {
        return objectList == null || objectList.length == 0;
    }

    public static boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    public static int getFeedUpdateIntervalFromConfig(ConfigFeed configFeed, String key) {
        // -1 marks both a missing config and a bad value, setting these apart from a real
        // interval.
        if (configFeed == null) return -1;

        int configFetchRefreshInterval = -1;
        try {
            String updateIntervalString = configFeed.getValue("feeds", key);
            // Integer.parseInt throws NumberFormatException for null as well as non-numeric text,
            // so a missing key also ends at -1.
            configFetchRefreshInterval = Integer.parseInt(updateIntervalString);
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }
        return configFetchRefreshInterval;
    }

    public static int getMiscIntegerValueFromConfig(ConfigFeed configFeed, String key) {
        // Same lookup in the "misc" section, but with 0 as the fallback for a missing config or a
        // bad value.
        if (configFeed == null) return 0;

        int configFetchRefreshInterval = 0;
        try {
            String updateIntervalString = configFeed.getValue("misc", key);
            configFetchRefreshInterval = Integer.parseInt(updateIntervalString);
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }
        return configFetchRefreshInterval;
    }

    public static String truncate(String text, int length) {
        int truncateAt = length; // Truncate at a specific number of characters
        String truncatedString = text;

        // length counts characters before the suffix, so the result can be three characters
        // longer: truncate("Hello world", 5) gives "Hello...", while a 5-character text is
        // returned unchanged.
        if (text.length() > truncateAt) {
            String suffix = "...";
            truncatedString = text.substring(0, truncateAt);
            truncatedString += suffix;
        }
        return truncatedString;
    }

    public static long getDifference(Date date1, Date date2, TimeUnit timeUnit) {
        // Positive when date2 is later; convert truncates toward zero, so 90,000 ms in MINUTES
        // gives 1, and -90,000 ms gives -1.
        long diffInMillisec = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the selected letter when it is active; otherwise it returns the active letter
     * nearest to it by position in allLetters, found recursively. previousLetter and nextLetter
     * carry candidates already resolved by an outer call.
     */
    @Nullable
    public static String findClosestLetterTo(String letterSelected, ObservableArrayList<String> activeLetters,
                                             ObservableArrayList<String> allLetters,
                                             String previousLetter, String nextLetter) {
        if (letterSelected == null || activeLetters == null || allLetters == null) return null;

        // Only the index in activeLetters decides whether a search is needed; the index in
        // allLetters gives the neighbours to search from.
        int indexSelectedLetterInAllLetters = allLetters.indexOf(letterSelected);
        int indexSelectedLetterInActiveLetters = activeLetters.indexOf(letterSelected);

        int next = indexSelectedLetterInAllLetters + 1;
        int previous = indexSelectedLetterInAllLetters - 1;

        // the selected letter is not active: pick the nearest active neighbour
        if (indexSelectedLetterInActiveLetters < 0) {
            // previousLetter is filled by recursing from the letter after the selection. At the
            // end of allLetters, the last letter is used instead, and a candidate passed in is
            // kept.
            if(previousLetter == null && next < allLetters.size()) {
                previousLetter = findClosestLetterTo(allLetters.get(next), activeLetters, allLetters, null, nextLetter);
            } else if (next >= allLetters.size()) {
                previousLetter = allLetters.get(allLetters.size() - 1);
            } else if (previousLetter == null) {
                return letterSelected;
            }

            // nextLetter is filled the same way from the letter before the selection, or from the
            // first letter when the selection is at the start.
            if (nextLetter == null && previous >= 0) {
                nextLetter = findClosestLetterTo(allLetters.get(previous), activeLetters, allLetters, previousLetter, null);
            } else if (previous < 0) {
                nextLetter = allLetters.get(0);
            } else if (nextLetter == null) {
                return letterSelected;
            }

            int indexPreviousLetter = activeLetters.indexOf(previousLetter);
            int indexNextLetter = activeLetters.indexOf(nextLetter);

            int indexLetterSelected = allLetters.indexOf(letterSelected);
            // Distances are counted in allLetters; a neighbour that is not active is never nearest.
            int nextDiff = indexNextLetter < 0 ? Integer.MAX_VALUE : Math.abs(indexLetterSelected - allLetters.indexOf(nextLetter));
            int previousDiff = indexPreviousLetter < 0 ? Integer.MAX_VALUE : Math.abs(indexLetterSelected - allLetters.indexOf(previousLetter));

            // Ties go to nextLetter, the candidate from the left. Example: with allLetters A, B,
            // C, active A and C, and B selected, the right search gives C and the left gives A.
            // Both are one position away, so A is returned.
            int index = previousDiff < nextDiff ? indexPreviousLetter : indexNextLetter;

            letterSelected = activeLetters.get(index);
        }

        return letterSelected;
    }

    public static void setRColor(Class<?> parent, String name, Object val) {
        setR(parent, "color", name, val);
    }

    public static void setRString(Class<?> parent, String name, Object val) {
        setR(parent, "string", name, val);
    }

    public static void setR(Class<?> parent, String rType, String name, Object val) {
        // Builds the nested class's binary name; for example, R.class with "color" gives the R
        // class name followed by "$color". The boolean from setStatic is dropped here.
        final String c = parent.getName() + "$" + rType;
        setStatic(c, name, val);
    }

    public static boolean setStatic(String className, String fieldName, Object val) {
        try {
            // Returns false when no class has this name.
            final Class<?> c = Class.forName(className);
            return setStatic(c, fieldName, val);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setStatic(Class<?> c, String fieldName, Object val) {
        boolean result = false;
        try {
            // getDeclaredField searches only c itself, not its superclasses; setAccessible allows
            // private fields, and the null target is what a static field takes. Any exception,
            // such as a missing field or a value of the wrong type, yields false.
            final Field field = c.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, val);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getIPAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are enumerated. IPv6 addresses are skipped, and the result is null if none
            // is found or on SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean getBoolNullSafe(Boolean val) {
        // A null Boolean reads as false.
        if (val == null) return false;

        return val;
    }

    public static boolean safeUnboxBoolean(ObservableField<Boolean> booleanObservableField) {
        // A null field or a null value reads as false; get() is called twice, once to test and
        // once to unbox.
        return booleanObservableField != null && booleanObservableField.get() != null ? booleanObservableField.get() : false;
    }

    public static int safeUnboxInteger(ObservableField<Integer> integerObservableField) {
        // A null field or a null value reads as 0.
        return integerObservableField != null && integerObservableField.get() != null ? integerObservableField.get() : 0;
    }

    public static String generateShareMessage(RPMainApplication application, Services.Service service) {
        if (application == null || service == null) return null;

        final String facebookLink = application.getFacebookLink();

        String fromText = application.getString(R.string.share_text_prefix);
        // Both markers are replaced below; the leading space separates the filled text from the
        // prefix.
        final String deepLinkPlaceholder = " #PROGRAMME##STATION#";

        final String nowPlaying = application.getNowPlayingText(null);

        String text = fromText + deepLinkPlaceholder;
        final Services.ServiceType serviceType = service.getServiceType();

        final Services.Service service2 = service.getLiveService();

        // For OD services, the service's own name fills #PROGRAMME#. Example: with prefix P,
        // service name "Morning Show", live service "Station One" and share_text_middle M, the
        // text becomes "P Morning Show M Station One". Without a live service, #STATION# becomes a
        // single space, leaving a trailing space.
        if (serviceType == Services.ServiceType.OD) {
            text = text.replace("#PROGRAMME#", service.getServiceName());
            if (service2 != null) {
                final String stationNameText = " " + application.getString(R.string.share_text_middle) + " " + service2.getServiceName();
                text = text.replace("#STATION#", stationNameText);
            } else {
                text = text.replace("#STATION#", " ");
            }
        } else {
            // For other types, the now-playing text is the programme when present. When it is
            // empty, the programme marker is removed and the bare live station name follows the
            // prefix, as in "P Station One".
            if (!isEmpty(nowPlaying)) {
                text = text.replace("#PROGRAMME#", nowPlaying);
                if (service2 != null) {
                    final String stationNameText = " " + application.getString(R.string.share_text_middle) + " " + service2.getServiceName();
                    text = text.replace("#STATION#", stationNameText);
                } else {
                    text = text.replace("#STATION#", "");
                }
            } else {
                text = text.replace("#PROGRAMME#", "");
                if (service2 != null) {
                    text = text.replace("#STATION#", service2.getServiceName());
                } else {
                    text = text.replace("#STATION#", "");
                }
            }
        }

        // The link is appended after a space, only when it is not null.
        if (facebookLink != null) {
            text = text + " " + facebookLink;
        }

        return text;
    }

    public static String generateShareImage(Services.Service service) {
        if (service == null) return null;

        // The image comes from the live service only; the result is null when there is none.
        final Services.Service service2 = service.getLiveService();
        return service2 != null ? service2.getImageUrl() : null;
    }

    /**
     * @param application - the application
     * @return the subject string
     */
    @Nullable
    public static String getShareSubject(RPMainApplication application) {
        if (application == null) return null;

        final String facebookName = application.getFacebookName();
        return facebookName;
    }

    public static String getLanguageCode() {
        // Stays empty when no locale is available.
        String langCode = "";
        // From API 24, the first entry of the user's locale list is used; earlier versions use the
        // default Locale. getLanguage gives only the language part, such as "en" for en-GB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList userList = LocaleList.getDefault();
            if (isEmpty(userList)) {
                return langCode;
            }
            Locale current = userList.get(0);
            langCode = current.getLanguage();
        } else {
            Locale locale = Locale.getDefault();
            if (locale != null) {
                langCode = locale.getLanguage();
            }
        }
        return langCode;
    }

    /**
     * Private overload for LocaleList, which is not a Collection and so matches none of the public
     * isEmpty overloads.
     */
    private static boolean isEmpty(@Nullable LocaleList localeList) {
        return localeList == null || localeList.size()==0;
    }

    @Nullable
    public static Uri resourceToUri(@Nullable Context context, @DrawableRes @RawRes int resId) {
        if (context == null) return null;

        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }
}
