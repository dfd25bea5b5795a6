// Stand-in written for this project for the YouTube stream extractor (vn.goplay.ytbextractor), which isn't
// served: one playable quality of a video and the media3 MediaSource that plays it (progressive or HLS; a
// picture-only stream is merged with the audio-only one).
package vn.goplay.ytbextractor

import android.util.SparseArray
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

class MediaSourceYtb(val height: Int, val video: YtFile, val audio: YtFile?, val mediaSource: MediaSource) {
    /** "720p", or "audio" for a sound-only source. */
    val label: String get() = if (height > 0) "${height}p" else "audio"

    companion object {
        /** The source of one stream. */
        @JvmStatic
        fun create(file: YtFile, factory: DataSource.Factory): MediaSource {
            val item = MediaItem.fromUri(file.url)
            return if (file.isHls) HlsMediaSource.Factory(factory).createMediaSource(item)
            else ProgressiveMediaSource.Factory(factory).createMediaSource(item)
        }

        /**
         * One source per picture height, highest first (a stream with sound preferred, mp4 before other
         * containers), then an audio-only source if there is no picture at all.
         */
        @JvmStatic
        fun fromFiles(files: SparseArray<YtFile>, factory: DataSource.Factory): ArrayList<MediaSourceYtb> {
            val all = (0 until files.size()).map { files.valueAt(it) }
            val audio = all.filter { it.height == 0 && it.hasAudio }.sortedBy { it.ext != "m4a" && it.ext != "mp4" }.firstOrNull()
            val result = ArrayList<MediaSourceYtb>()
            for ((height, same) in all.filter { it.height > 0 }.groupBy { it.height }.toSortedMap(reverseOrder())) {
                val video = same.sortedWith(compareBy({ !it.hasAudio }, { it.ext != "mp4" })).first()
                val source = create(video, factory)
                if (video.hasAudio || audio == null) result.add(MediaSourceYtb(height, video, null, source))
                else result.add(MediaSourceYtb(height, video, audio, MergingMediaSource(source, create(audio, factory))))
            }
            if (result.isEmpty() && audio != null) result.add(MediaSourceYtb(0, audio, null, create(audio, factory)))
            return result
        }
    }
}
