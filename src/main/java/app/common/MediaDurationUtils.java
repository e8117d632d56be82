/*
 * Reads a media file's duration in milliseconds via MediaMetadataRetriever.
 */
package app.common;

import android.media.MediaMetadataRetriever;

/**
 * 获取视频时长 (单位: 毫秒)
 */
public class MediaDurationUtils {

    public static int getVideoDuration(String videoPath) {
        int duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Any failure, such as an unreadable path or missing duration metadata failing
            // parseInt, leaves the result at 0.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }
}
