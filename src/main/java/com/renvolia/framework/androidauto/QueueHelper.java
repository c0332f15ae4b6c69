package com.renvolia.framework.androidauto;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds the play queue an Android Auto session shows from the metadata of the items it can play,
 * and finds items on it. A queue item keeps the media id of its metadata (the music id), or, when
 * the queue is built for a category, "category/|musicId". Queue ids are the positions, from 0.
 */
public class QueueHelper {

    /**
     * Separates the category from the music id in a queue item's media id.
     */
    private static final String CATEGORY_SEPARATOR = "/|";

    /**
     * The queue of these tracks, in their order, each under its own media id.
     */
    public static ArrayList<MediaSessionCompat.QueueItem> convertToQueue(ArrayList<MediaMetadataCompat> tracks) {
        return convertToQueue(tracks, null);
    }

    /**
     * The queue of these tracks, in the collection's order. With a category each media id becomes
     * "category/|musicId"; a null category keeps the tracks' own ids.
     */
    public static ArrayList<MediaSessionCompat.QueueItem> convertToQueue(Collection<MediaMetadataCompat> tracks, String categoryMediaId) {
        ArrayList<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        long queueId = 0;
        for (MediaMetadataCompat track : tracks) {
            MediaDescriptionCompat description = track.getDescription();
            String mediaId = description.getMediaId();
            if (categoryMediaId != null) {
                mediaId = categoryMediaId + CATEGORY_SEPARATOR + mediaId;
            }

            // The description is copied because a description's media id cannot be changed
            MediaDescriptionCompat queueDescription = new MediaDescriptionCompat.Builder()
                    .setMediaId(mediaId)
                    .setTitle(description.getTitle())
                    .setSubtitle(description.getSubtitle())
                    .setDescription(description.getDescription())
                    .setIconUri(description.getIconUri())
                    .setIconBitmap(description.getIconBitmap())
                    .setExtras(description.getExtras())
                    .build();
            queue.add(new MediaSessionCompat.QueueItem(queueDescription, queueId++));
        }
        return queue;
    }

    /**
     * Position of the first item with this music id, or -1 when the queue has none.
     */
    public static int getMusicIndexOnQueue(ArrayList<MediaSessionCompat.QueueItem> queue, String musicId) {
        for (int i = 0; i < queue.size(); i++) {
            if (getMusicId(queue.get(i).getDescription().getMediaId()).equals(musicId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The music id of a queue item's media id: what follows the category, or the whole id when it
     * has no category.
     */
    static String getMusicId(String queueMediaId) {
        int separator = queueMediaId.indexOf(CATEGORY_SEPARATOR);
        return separator < 0 ? queueMediaId : queueMediaId.substring(separator + CATEGORY_SEPARATOR.length());
    }

    /**
     * The queue being played and the media id of what it was built from (a browse category, a
     * search, the last played item...), which tells where its items are looked up.
     */
    public static class QueueWrapper {

        private String mediaId;
        private ArrayList<MediaSessionCompat.QueueItem> playingQueue = new ArrayList<>();

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        /**
         * Empty until a queue is set.
         */
        public ArrayList<MediaSessionCompat.QueueItem> getPlayingQueue() {
            return playingQueue;
        }

        public void setPlayingQueue(ArrayList<MediaSessionCompat.QueueItem> playingQueue) {
            this.playingQueue = playingQueue;
        }
    }
}
