package uk.co.eldavan.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingService;

import stubapi.StubApiServer;
import uk.co.eldavan.base.controller.activity.intro.RPIntroActivity;
import uk.co.eldavan.base.service.RadioPlayerLocationService;

/**
 * What the tests share: the stub API server on this machine (the port the app's config_url setting
 * names), and starting the app from its launcher the way a user does, following each screen it opens.
 */
public final class AppTestSupport {

    private static final int PORT = 8089;
    private static final String SERVER_KEY = "stubapi.running";

    private AppTestSupport() {
    }

    /**
     * (Re)starts the stub server. Each Robolectric sandbox loads its own copy of the server class, so the
     * running one is stopped through a plain Runnable kept in the system properties.
     */
    public static StubApiServer startServer(boolean gdprEnabled) {
        Object running = System.getProperties().get(SERVER_KEY);
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        StubApiServer server = null;
        for (int tries = 0; server == null; tries++) {
            try {
                server = StubApiServer.start(PORT);
            } catch (UncheckedIOException portTaken) {
                if (tries == 100) {
                    throw portTaken;
                }
                sleep(300);
            }
        }
        server.setGdprEnabled(gdprEnabled);
        Runnable stop = server::stop;
        System.getProperties().put(SERVER_KEY, stop);
        return server;
    }

    /**
     * Runs the main looper, its clock going on as the real one does, while background loads finish,
     * until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the launcher activity and follows the activities started from it until one of the given
     * class. As Android would, the app's bound services are created when bound.
     */
    public static <T extends Activity> T startApp(Class<T> target) {
        if (Boolean.getBoolean("logcat")) {
            ShadowLog.stream = System.out;
        }
        for (Class<? extends Service> service : BOUND_SERVICES) {
            bindable(service);
        }
        // What a device has: an Android id, and an audio output that plays every stream it is given.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(STREAM_MILLIS, 0));
        return follow(Robolectric.buildActivity(RPIntroActivity.class).setup().get(), target);
    }

    /** How long each stream plays on the device's audio output. */
    public static final int STREAM_MILLIS = 300000;

    private static final List<Class<? extends Service>> BOUND_SERVICES = Arrays.asList(
            StreamingService.class, OnDemandService.class, RadioPlayerLocationService.class);

    /** Lets bindService reach a created instance of the service, as Android would. */
    public static void bindable(Class<? extends Service> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, serviceClass);
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, serviceClass), service.onBind(intent));
    }

    /**
     * The user leaves the app, which cleans up as it does on exit (its feeds, timers and player
     * stop), and Android then ends its process and later starts a new one: what the app stored
     * (files, SharedPreferences, databases) stays, while a new Application object is created and
     * the singletons of the app's own code (static fields of packages uk.co.eldavan and
     * com.renvolia that hold an instance of their class) are dropped, so they are built anew; the
     * activities the old process asked for never start. The device (Robolectric's system services,
     * the stand-ins in stubs/) stays as it was. Call startApp to open the app again.
     */
    public static void restartProcess() {
        Application old = RuntimeEnvironment.getApplication();
        ((com.renvolia.framework.controller.MainApplication) old).exit();
        waitFor("the app's exit", () -> true);
        while (shadowOf(old).getNextStartedActivity() != null) {
            // activities the old process asked for never start
        }
        try {
            java.net.URL marker = AppTestSupport.class.getClassLoader().getResource("uk/co/eldavan/base/R.class");
            java.nio.file.Path classes = java.nio.file.Paths.get(marker.toURI()).getParent().getParent().getParent().getParent().getParent();
            for (String root : new String[]{"uk/co/eldavan", "com/renvolia"}) {
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(classes.resolve(root))) {
                    for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                        String name = classes.relativize(file).toString();
                        if (name.endsWith(".class")) {
                            dropSingletons(name.substring(0, name.length() - 6).replace(java.io.File.separatorChar, '.'));
                        }
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
        Application fresh = org.robolectric.util.ReflectionHelpers.callConstructor(old.getClass());
        android.content.Context base = old.getBaseContext();
        org.robolectric.util.reflector.Reflector.reflector(
                org.robolectric.shadows.ShadowContextImpl.ContextImplReflector.class, base).setOuterContext(fresh);
        shadowOf(fresh).callAttach(base);
        org.robolectric.util.reflector.Reflector.reflector(
                org.robolectric.shadows.ShadowActivityThread.ActivityThreadReflector.class,
                RuntimeEnvironment.getActivityThread()).setInitialApplication(fresh);
        org.robolectric.util.reflector.Reflector.reflector(
                org.robolectric.shadows.ShadowLoadedApk.LoadedApkReflector.class,
                org.robolectric.util.ReflectionHelpers.getField(base, "mPackageInfo")).setApplication(fresh);
        RuntimeEnvironment.application = fresh;
        fresh.onCreate();
    }

    private static void dropSingletons(String className) {
        Class<?> type;
        try {
            type = Class.forName(className, false, AppTestSupport.class.getClassLoader());
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                        && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // not a class this process can load: it holds no singleton
        }
    }

    /** Follows the activities started from the given one until an activity of the given class runs. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> target) {
        Activity current = from;
        while (!target.isInstance(current)) {
            final Activity starter = current;
            final Intent[] next = new Intent[1];
            waitFor(target.getSimpleName() + " after " + starter.getClass().getSimpleName(), () ->
                    (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            if (next[0].getComponent() == null) {
                answerPermissionRequest(starter);
                continue;
            }
            current = (Activity) Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
        }
        return (T) current;
    }

    /** Whether the user allows the app's permission requests (the location, at the start). */
    public static boolean allowPermissions = true;

    private static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("an intent without a component that is no permission request");
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allowPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Waits for the shown view with the given text in the activity, then clicks it as a user would. */
    public static void click(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor("the view " + text, () -> viewWithText(root, text) != null);
        viewWithText(root, text).performClick();
        waitFor("the click", () -> true);
    }

    /** The view, or the nearest view holding it that takes clicks: where a user's tap on it lands. */
    public static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Waits for the shown text under the root, then taps it: the click goes to the view around it
     * that takes clicks, as a tap on text inside a row, card or tile does.
     */
    public static void tap(View root, String text) {
        waitFor("\"" + text + "\" shown", () -> viewWithText(root, text) != null);
        clickable(viewWithText(root, text)).performClick();
        waitFor("the tap on " + text, () -> true);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The shown view under the root whose text is the given one, for a user's click. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the page (fragment) of the given class that the activity shows. */
    public static View page(android.support.v4.app.FragmentActivity activity,
                            Class<? extends android.support.v4.app.Fragment> fragmentClass) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + fragmentClass.getSimpleName());
    }

    /** The names of the stub server's stations, from its data file. */
    public static List<String> stubStationNames() {
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement station : stubStations()) {
            names.add(station.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * The songs the stub server's station plays (its playlist in the data file), as the app words the
     * song playing: "Title by Artist".
     */
    public static List<String> stubSongs(String stationName) {
        List<String> songs = new ArrayList<>();
        for (com.google.gson.JsonElement station : stubStations()) {
            if (stationName.equals(station.getAsJsonObject().get("name").getAsString())) {
                for (com.google.gson.JsonElement song : station.getAsJsonObject().getAsJsonArray("playlist")) {
                    songs.add(song.getAsJsonObject().get("title").getAsString() + " by "
                            + song.getAsJsonObject().get("artist").getAsString());
                }
            }
        }
        return songs;
    }

    private static com.google.gson.JsonArray stubStations() {
        try (java.io.Reader reader = new java.io.FileReader("stubs/stubapi/data/stations.json")) {
            return new com.google.gson.JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("stations");
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
