package uk.co.eldavan.base.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaBrowserCompat;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * The Android Auto start (README): a listener who favourited a station and a show on the
 * phone connects the car, which lists the service's categories: favourites (stations, shows),
 * recommended and nearby stations, each with the stub server's stations and shows. It prints the
 * browse tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AutoBrowseTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void rootListsCategoriesThatOpenToTheServersStationsAndShows() {
        // On the phone, in Glasgow: a station and the first of the latest shows favourited; then the
        // app closes
        Car.phoneAt(55.8642, -4.2518);
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        View screen = home.getWindow().getDecorView();
        AppTestSupport.waitFor("the latest shows", () -> AppTestSupport.texts(screen).contains("Latest shows"));
        // the first latest show: its card reads title, description, "<date> on <station>"
        List<String> shown = AppTestSupport.texts(screen);
        List<String> latest = shown.subList(shown.indexOf("Latest shows"), shown.size());
        String show = latest.get(latest.indexOf(latest.stream().filter(t -> t.matches(".* on .*")).findFirst().get()) - 2);
        favourite(screen, "Copperline Radio");
        favourite(screen, show);
        RPMainApplication.getInstance().clean();

        Car car = Car.connect();
        String root = car.browser.getRoot();
        List<MediaBrowserCompat.MediaItem> categories = car.childrenWhen(root, items -> items.size() == 3);
        print(car, root, "");

        assertEquals(Arrays.asList("Favourites", "Recommended", "Near me"), titles(categories));
        List<MediaBrowserCompat.MediaItem> favourites = car.children(categories.get(0).getMediaId());
        assertEquals(Arrays.asList("Favourite stations", "Favourite shows"), titles(favourites));
        assertEquals(Arrays.asList("Copperline Radio"), titles(car.children(favourites.get(0).getMediaId())));
        assertEquals(Arrays.asList(show), titles(car.children(favourites.get(1).getMediaId())));

        List<String> recommended = titles(car.children(categories.get(1).getMediaId()));
        assertFalse(recommended.isEmpty());
        assertTrue(recommended.toString(), AppTestSupport.stubStationNames().containsAll(recommended));
        assertEquals(Arrays.asList("Northlight Talk", "Riverside Classics", "Little Acorn", "Velvet Jazz"),
                titles(car.children(categories.get(2).getMediaId())));
    }

    private static void favourite(View screen, String title) {
        AppTestSupport.clickable(AppTestSupport.viewWithText(screen, title)).findViewById(R.id.imgBtnFavourite).performClick();
        AppTestSupport.waitFor("the favourite", () -> true);
    }

    private static List<String> titles(List<MediaBrowserCompat.MediaItem> items) {
        return items.stream().map(item -> String.valueOf(item.getDescription().getTitle())).collect(Collectors.toList());
    }

    /** The tree as the car shows it. */
    private static void print(Car car, String parentId, String indent) {
        for (MediaBrowserCompat.MediaItem item : car.children(parentId)) {
            System.out.println(indent + item.getDescription().getTitle() + " [" + item.getMediaId() + "]"
                    + (item.isPlayable() ? " " + item.getDescription().getSubtitle() : ""));
            if (item.isBrowsable()) {
                print(car, item.getMediaId(), indent + "  ");
            }
        }
    }
}
