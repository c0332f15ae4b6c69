package uk.co.eldavan.base.manager.dab;

import java.io.Serializable;

/**
 * One DAB service as the tuner's channel manager records it after a scan: the ensemble it is
 * broadcast in, the identifiers that name the service on air, and how its audio is coded. A DAB
 * bearer is built from it, so it travels with the service and must stay serializable.
 */
public class ChManagerDb implements Serializable {

    /**
     * Ensemble (multiplex) frequency in kHz, for example 225648 for block 12B.
     */
    public int frequency;

    /**
     * Service label as broadcast, up to 16 characters.
     */
    public String label;

    /**
     * Ensemble label as broadcast.
     */
    public String ensembleLabel;

    /**
     * Extended country code.
     */
    public int ECC;

    /**
     * Ensemble identifier.
     */
    public int EId;

    /**
     * Service identifier.
     */
    public long SId;

    /**
     * Service component identifier within the service.
     */
    public int SCIdS;

    /**
     * Data service component type of the audio component: 63 is DAB+ (HE-AAC), anything else is
     * treated as DAB (MPEG layer II).
     */
    public int DSCTy;
}
