package uk.co.eldavan.base.model;

/**
 * The internet bearer of a station or an on-demand programme: everything needed to show and
 * stream it over IP, parsed from the station and programme JSON by RadioPlayerItem.populate. A
 * live service holds one for its station, an on-demand service one for its programme.
 */
public class BearerIP extends RadioPlayerItem {
}
