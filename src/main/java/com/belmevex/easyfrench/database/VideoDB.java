/*
 * Keeps favorite and watched videos in one VideoObject table, where each row's is_favorite and
 * is_seen flags are set to 1 or 0. Saving a flag inserts the video when it has no row yet, or sets
 * the flag on the stored row. Removing a flag clears it while the other flag is still 1, and
 * deletes the row once neither flag would remain. getVideoItem is the shared lookup by id, and
 * checkIfFavorite and checkIfSeen decide between clearing and deleting.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.videos.ListVideoObject.VideoObject;
import com.belmevex.easyfrench.model.videos.VideoObject_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class VideoDB {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "favorite_video";

    public static VideoObject getVideoItem(VideoObject video) {
        // Looks up by id only; video must be non-null, and the result is null when there is no
        // row.
        return SQLite.select().from(VideoObject.class)
                .where(VideoObject_Table.id.eq(video.getId())).querySingle();
    }

    public static boolean saveFavoriteVideo(VideoObject videoData) {
        if (videoData == null) {
            return false;
        }
        VideoObject videoItem = getVideoItem(videoData);
        if (videoItem == null) {
            // A new row takes every field of videoData, including whatever is_seen value it
            // carries.
            videoData.setIsFavorite(1);
            return FlowManager.getModelAdapter(VideoObject.class).save(videoData);
        } else {
            // For a stored row only the flag changes, and other fields from videoData are not
            // written.
            videoItem.setIsFavorite(1);
            return FlowManager.getModelAdapter(VideoObject.class).update(videoItem);
        }
    }

    public static boolean deleteFavoriteVideo(VideoObject videoData) {
        if (videoData == null) {
            return false;
        }
        VideoObject videoItem = getVideoItem(videoData);

        if (videoItem == null) {
            return false;
        } else {
            // While the row is seen, getHistoryVideos still lists it, so only the favorite flag is
            // cleared.
            if (checkIfSeen(videoItem.getId())) {
                videoItem.setIsFavorite(0);
                return FlowManager.getModelAdapter(VideoObject.class).update(videoItem);
            } else {
                SQLite.delete().from(VideoObject.class)
                        .where(VideoObject_Table.id.eq(videoData.getId())).execute();
                // True when no favorite row with this id remains after the delete.
                return !checkIfFavorite(videoData.getId());
            }
        }
    }

    public static boolean checkIfFavorite(int id) {
        return SQLite.select().from(VideoObject.class)
                .where(VideoObject_Table.id.eq(id))
                .and(VideoObject_Table.is_favorite.eq(1)).querySingle() != null;
    }

    public static List<VideoObject> getFavoriteVideos() {
        try {
            return SQLite.select().from(VideoObject.class).where(VideoObject_Table.is_favorite.eq(1)).queryList();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static boolean saveSeenVideo(VideoObject videoData) {
        if (videoData == null) {
            return false;
        }
        VideoObject videoItem = getVideoItem(videoData);
        if (videoItem == null) {
            videoData.setIsSeen(1);
            return FlowManager.getModelAdapter(VideoObject.class).save(videoData);
        } else {
            videoItem.setIsSeen(1);
            return FlowManager.getModelAdapter(VideoObject.class).update(videoItem);
        }
    }

    public static boolean deleteSeenVideo(VideoObject videoData) {
        if (videoData == null) {
            return false;
        }
        VideoObject videoItem = getVideoItem(videoData);
        if (videoItem == null) {
            return false;
        } else {
            // Mirrors deleteFavoriteVideo: a favorite row stays in the table with is_seen set to
            // 0.
            if (checkIfFavorite(videoItem.getId())) {
                videoItem.setIsSeen(0);
                return FlowManager.getModelAdapter(VideoObject.class).update(videoItem);
            } else {
                SQLite.delete().from(VideoObject.class).where(VideoObject_Table.id.eq(videoData.getId())).execute();
                return !checkIfSeen(videoData.getId());
            }
        }
    }

    public static boolean checkIfSeen(int id) {
        return SQLite.select().from(VideoObject.class)
                .where(VideoObject_Table.id.eq(id))
                .and(VideoObject_Table.is_seen.eq(1)).querySingle() != null;
    }

    public static List<VideoObject> getHistoryVideos() {
        try {
            return SQLite.select().from(VideoObject.class).where(VideoObject_Table.is_seen.eq(1)).queryList();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void clearAllSeen() {
        try {
            // Clears is_seen one row at a time. If this throws IllegalStateException the loop
            // stops, but the delete below still runs.
            List<VideoObject> listVideo = SQLite.select().from(VideoObject.class).where(VideoObject_Table.is_seen.eq(1)).queryList();
            for (VideoObject video : listVideo) {
                video.setIsSeen(0);
                FlowManager.getModelAdapter(VideoObject.class).update(video);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Removes rows left with neither flag, so videos that were only seen disappear while
        // favorites stay.
        SQLite.delete().from(VideoObject.class).where(VideoObject_Table.is_seen.eq(0)).and(VideoObject_Table.is_favorite.eq(0)).execute();
    }
}
