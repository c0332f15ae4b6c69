package uk.co.eldavan.base.androidautoutils;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;

/**
 * Turns services into the media metadata and media items Android Auto shows.
 */
public class MetaDataHelper {

    /**
     * The metadata of each service, keyed by its media id: the on-demand id of an on-demand
     * service, the live service id of a station. The map keeps the list's order, so a queue built
     * from it plays in that order. Null services are skipped and a null list gives an empty map.
     */
    public static HashMap<String, MediaMetadataCompat> createMediaMetaData(List<Services.Service> services, RPMainApplication rpApp) {
        HashMap<String, MediaMetadataCompat> metadataById = new LinkedHashMap<>();
        if (services == null) {
            return metadataById;
        }

        for (Services.Service service : services) {
            if (service == null) {
                continue;
            }

            boolean onDemand = service.getServiceType() == Services.ServiceType.OD;
            String mediaId = onDemand ? service.odId : service.getLiveServiceId();
            String name = service.getServiceName();
            String description = service.getServiceDescription();

            // An on-demand programme is shown with the station it was on, a station with its
            // description.
            String subtitle = description;
            if (onDemand) {
                Services.Service station = rpApp.getLiveServiceForId(service.getLiveServiceId());
                if (station != null) {
                    subtitle = station.getServiceName();
                }
            }

            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, name)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description);

            String imageUrl = service.getImageUrl();
            if (imageUrl != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUrl);
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUrl);
            }

            metadataById.put(mediaId, builder.build());
        }
        return metadataById;
    }

    /**
     * A playable media item for each metadata, in the map's order, with the media id
     * "category/|id" (MediaIDHelper.createTrackMediaID) that playFromMediaId takes apart.
     */
    public static List<MediaBrowserCompat.MediaItem> createPlayableItemsList(HashMap<String, MediaMetadataCompat> metadataById, String categoryMediaId) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (MediaMetadataCompat metadata : metadataById.values()) {
            MediaDescriptionCompat description = metadata.getDescription();
            MediaDescriptionCompat itemDescription = new MediaDescriptionCompat.Builder()
                    .setMediaId(MediaIDHelper.createTrackMediaID(categoryMediaId, description.getMediaId()))
                    .setTitle(description.getTitle())
                    .setSubtitle(description.getSubtitle())
                    .setDescription(description.getDescription())
                    .setIconUri(description.getIconUri())
                    .build();
            items.add(new MediaBrowserCompat.MediaItem(itemDescription, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        return items;
    }
}
