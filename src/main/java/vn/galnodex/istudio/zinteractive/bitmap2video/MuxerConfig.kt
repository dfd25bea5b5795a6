package vn.galnodex.istudio.zinteractive.bitmap2video

import java.io.File

/**
 * What Muxer writes: the mp4 file, the video's size in px (even numbers for AVC), the codec's
 * MIME type ("video/avc"), how many frames each bitmap lasts, the frame rate and the bit rate in
 * bits per second.
 */
data class MuxerConfig(
    var file: File,
    var videoWidth: Int,
    var videoHeight: Int,
    var mimeType: String,
    var framesPerImage: Int,
    var framesPerSecond: Float,
    var bitrate: Int
)
