// Stand-in for the DAB tuner of a DAB phone (the receiver hardware and its channel manager), a device no test
// machine has. What is in reach is set as a radio in range of transmitters hears it: transmit puts a service on
// an ensemble frequency, named by its DAB bearer id as the stations' bearers name it ("dab:ce1.c181.c4a1.0":
// country nibble and ECC, EId, SId, SCIdS in hex), and setAntennaLevel sets the signal level the tuner reports
// (0: none). A scan of a frequency hears the services put on it; tuning locks onto one of them, whose audio plays
// while the volume is on. With nothing in reach it hears nothing and reports level 0.
package dab;

import java.util.ArrayList;
import java.util.List;

import uk.co.eldavan.base.manager.dab.ChManagerDb;

public final class DabTuner {

    private static final List<ChManagerDb> onAir = new ArrayList<>();
    private static int antennaLevel;
    private static ChManagerDb tuned;
    private static boolean audible;

    /** Puts the service in reach on the ensemble frequency (kHz), broadcast with its label, as DAB+ or DAB. */
    public static void transmit(int frequencyKHz, String bearerId, String label, boolean dabPlus) {
        String[] ids = bearerId.substring("dab:".length()).split("\\.");
        ChManagerDb service = new ChManagerDb();
        service.frequency = frequencyKHz;
        service.label = label;
        service.ECC = Integer.parseInt(ids[0].substring(1), 16);
        service.EId = Integer.parseInt(ids[1], 16);
        service.SId = Long.parseLong(ids[2], 16);
        service.SCIdS = Integer.parseInt(ids[3], 16);
        service.DSCTy = dabPlus ? 63 : 0;
        onAir.add(service);
    }

    public static void setAntennaLevel(int level) {
        antennaLevel = level;
    }

    /** The label of the service the loudspeaker plays, or null when the tuner is silent. */
    public static String heard() {
        return audible && tuned != null ? tuned.label : null;
    }

    public List<ChManagerDb> scanFrequency(int frequencyKHz, long timeoutMs) {
        List<ChManagerDb> found = new ArrayList<>();
        for (ChManagerDb service : onAir) {
            if (service.frequency == frequencyKHz) {
                found.add(service);
            }
        }
        return found;
    }

    public int getAntennaLevel() {
        return antennaLevel;
    }

    /** Locks onto the channel if it is on air on its frequency. */
    public boolean tune(ChManagerDb channel) {
        tuned = null;
        for (ChManagerDb service : onAir) {
            if (service.frequency == channel.frequency && service.SId == channel.SId && service.SCIdS == channel.SCIdS) {
                tuned = service;
            }
        }
        return tuned != null;
    }

    public void setVolume(boolean audible) {
        DabTuner.audible = audible;
    }

    public void release() {
        tuned = null;
        audible = false;
    }
}
