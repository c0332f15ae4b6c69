/*
 * Connects a car and hands two spoken searches straight to the session's callback. A nonsense
 * query must get one exact text-to-speech sentence naming the query, and nothing may play. The
 * query "Velvet", only part of a station name, must start Velvet Jazz and make the session show it
 * as the title.
 */
package uk.co.eldavan.base.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * A spoken search with no match is answered aloud and plays nothing; one that matches plays
 * the first matching station.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSearchTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void voiceSearchPlaysTheFirstMatchOrSaysThereIsNone() {
        Car car = Car.connect();
        RPMainApplication app = RPMainApplication.getInstance();

        car.controls().onPlayFromSearch("zzqqxx", new Bundle());
        // No text-to-speech instance may exist until the app answers, so it is checked for null
        // before its spoken list is read.
        AppTestSupport.waitFor("the spoken answer", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && !shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
        assertEquals(Arrays.asList("Cannot find any results for zzqqxx"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        assertFalse(app.isPlaying());

        car.controls().onPlayFromSearch("Velvet", new Bundle());
        AppTestSupport.waitFor("Velvet Jazz playing", () -> app.isPlaying() && "Velvet Jazz".equals(app.getCurrentService().getServiceName()));
        assertEquals("Velvet Jazz", car.metadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // Printed only for inspection; the queue is not asserted.
        System.out.println("Search queue: " + car.queue());
    }
}
