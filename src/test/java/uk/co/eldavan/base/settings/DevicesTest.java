package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.media.MediaRouter;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.cast.CastReceiver;
import com.google.android.gms.wearable.DeviceLink;

import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.devices.RPDevicesActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * The devices screen (the expanded playbar's devices button) greys out the cast and watch
 * devices while there are none, and shows them once a cast receiver is on the network and a watch
 * is linked to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void devicesShowTheCastReceiverAndWatchOnlyOnceThereAreSome() {
        RPDevicesActivity devices = devices(Screens.home());
        assertTrue(Screens.greyedOut(device(devices, "Chromecast")));
        assertTrue(Screens.greyedOut(device(devices, "Watch")));

        DeviceLink.setConnected(true);
        castReceiverOnTheNetwork();
        AppTestSupport.restartProcess();
        devices = devices(Screens.home());
        assertFalse(Screens.greyedOut(device(devices, "Chromecast")));
        assertFalse(Screens.greyedOut(device(devices, "Watch")));
    }

    /** A cast receiver on the network, as the system's route provider publishes it. */
    private static void castReceiverOnTheNetwork() {
        MediaRouter.getInstance(RuntimeEnvironment.getApplication())
                .addProvider(new CastReceiver(RuntimeEnvironment.getApplication(), "Living room"));
    }

    private static RPDevicesActivity devices(RPHomeActivity home) {
        home.findViewById(R.id.btnDevices).performClick();
        RPDevicesActivity devices = AppTestSupport.follow(home, RPDevicesActivity.class);
        AppTestSupport.waitFor("the devices", () -> Screens.shown(devices, "Watch"));
        return devices;
    }

    private static TextView device(RPDevicesActivity devices, String name) {
        return (TextView) AppTestSupport.viewWithText(devices.getWindow().getDecorView(), name);
    }
}
