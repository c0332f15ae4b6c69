package com.renvolia.framework.model.okhttp3;

/**
 * Feed of the pre-roll adverts offered by the framework's advert service. That service is a
 * stand-in in this build (see {@link AimAdvertManager}): nothing loads this feed, and a loaded
 * body would only be handed to the observers as it is.
 */
public class AimAdvertFeed extends JSONFeed {
}
