/*
 * Feeds a MediaCodec encoder through its input Surface and moves its output into a MediaMuxer. mux
 * draws each frame on the surface and calls drain after it; drain writes whatever encoded output
 * is ready. After the last frame, mux signals end of input and drains to the end-of-stream buffer.
 * The muxer's one track is added, and the muxer started, inside drain when the encoder first
 * reports its format, so DrainState carries that state between calls.
 */
package vn.galnodex.istudio.zinteractive.bitmap2video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.view.Surface

/**
 * Encodes a list of bitmaps into an mp4 (the web games' recording): each bitmap is drawn, scaled to
 * the video's size, on the encoder's input surface for framesPerImage frames; the encoded frames
 * are written with MediaMuxer, frame n at n / framesPerSecond seconds. mux blocks, so callers run
 * it on a thread of their own; the listener hears the file or the error. The context (the caller's
 * activity) is not kept, since mux outlives the screen that starts it.
 */
@Suppress("UNUSED_PARAMETER")
class Muxer(context: Context, private val config: MuxerConfig) {

    private var muxingCompletionListener: MuxingCompletionListener? = null

    fun setOnMuxingCompletedListener(muxingCompletionListener: MuxingCompletionListener?) {
        this.muxingCompletionListener = muxingCompletionListener
    }

    fun mux(imageList: List<Bitmap>) {
        var codec: MediaCodec? = null
        var surface: Surface? = null
        var mediaMuxer: MediaMuxer? = null
        var isMuxerStarted = false
        try {
            // An empty list goes through the catch below, so the listener hears onVideoError.
            if (imageList.isEmpty()) throw IllegalArgumentException("No frame to encode")
            val format = MediaFormat.createVideoFormat(config.mimeType, config.videoWidth, config.videoHeight)
            // Surface color format: the encoder takes its frames from the Surface made below, not
            // from input buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate)
            format.setFloat(MediaFormat.KEY_FRAME_RATE, config.framesPerSecond)
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)

            codec = MediaCodec.createEncoderByType(config.mimeType)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            surface = codec.createInputSurface() ?: throw IllegalStateException("The encoder has no input surface")
            codec.start()

            config.file.parentFile?.mkdirs()
            if (config.file.exists()) config.file.delete()
            mediaMuxer = MediaMuxer(config.file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

            val state = DrainState()
            // Microseconds per frame; rates below 1 count as 1. At 30 fps this is 1_000_000 / 30 =
            // 33333.
            val frameUs = (1_000_000L / config.framesPerSecond.coerceAtLeast(1f)).toLong()
            val target = Rect(0, 0, config.videoWidth, config.videoHeight)
            for (bitmap in imageList) {
                // Each bitmap gives at least one frame; e.g. 3 bitmaps at framesPerImage 10 give
                // 30 frames, 1 s of video at 30 fps.
                repeat(config.framesPerImage.coerceAtLeast(1)) {
                    val canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) surface.lockHardwareCanvas()
                    else surface.lockCanvas(null)
                    try {
                        // Black first, so transparent parts show black; drawBitmap with a null
                        // source stretches the whole bitmap to the video's size, aspect not kept.
                        canvas.drawColor(Color.BLACK)
                        canvas.drawBitmap(bitmap, null, target, null)
                    } finally {
                        surface.unlockCanvasAndPost(canvas)
                    }
                    // Not at the end: returns on the first empty poll, so output is taken while
                    // input goes on.
                    drain(codec, mediaMuxer, state, frameUs, false)
                }
            }
            codec.signalEndOfInputStream()
            // Waits for the end-of-stream buffer, giving up after 500 empty polls of 10 ms each,
            // about 5 s.
            drain(codec, mediaMuxer, state, frameUs, true)
            isMuxerStarted = state.isMuxerStarted
            // No format change means the muxer never started and nothing was written.
            if (!isMuxerStarted) throw IllegalStateException("The encoder gave no video")
            mediaMuxer.stop()
            isMuxerStarted = false
            release(codec, surface, mediaMuxer, false)
            muxingCompletionListener?.onVideoSuccessful(config.file)
        } catch (e: Throwable) {
            // Catches Throwable, so errors are reported too; the muxer is stopped only if the
            // local flag says it was started.
            release(codec, surface, mediaMuxer, isMuxerStarted)
            muxingCompletionListener?.onVideoError(e)
        }
    }

    private class DrainState {
        var trackIndex = -1
        var isMuxerStarted = false
        var frameCount = 0L
    }

    /**
     * Writes what the encoder has ready; at the end of the stream, waits for its last frame.
     */
    private fun drain(codec: MediaCodec, mediaMuxer: MediaMuxer, state: DrainState, frameUs: Long, isEnd: Boolean) {
        val bufferInfo = MediaCodec.BufferInfo()
        var tries = 0
        while (true) {
            val index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    // Only at the end are empty polls repeated; past the limit drain returns
                    // without the end-of-stream buffer.
                    if (!isEnd || ++tries > MAX_TRIES_AT_END) return
                }
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    if (state.isMuxerStarted) throw IllegalStateException("The format changed twice")
                    state.trackIndex = mediaMuxer.addTrack(codec.outputFormat)
                    mediaMuxer.start()
                    state.isMuxerStarted = true
                }
                index >= 0 -> {
                    val buffer = codec.getOutputBuffer(index)
                    // Codec config data already travels in the format given to addTrack, so its
                    // buffer is not written.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) bufferInfo.size = 0
                    if (buffer != null && bufferInfo.size > 0 && state.isMuxerStarted) {
                        buffer.position(bufferInfo.offset)
                        buffer.limit(bufferInfo.offset + bufferInfo.size)
                        // The surface's clock says when a frame was drawn; the video's says when it
                        // shows: frame n at n / framesPerSecond.
                        bufferInfo.presentationTimeUs = state.frameCount * frameUs
                        // Only written samples count, so skipped buffers leave no gap; at 33333 µs
                        // per frame the third sample is at 66666 µs.
                        state.frameCount++
                        mediaMuxer.writeSampleData(state.trackIndex, buffer, bufferInfo)
                    }
                    codec.releaseOutputBuffer(index, false)
                    // The end-of-stream flag ends the loop even in a drain that is not at the end.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    /**
     * Each codec and muxer call has its own try, so one failing call does not stop the rest; stop
     * comes before release.
     */
    private fun release(codec: MediaCodec?, surface: Surface?, mediaMuxer: MediaMuxer?, isMuxerStarted: Boolean) {
        try {
            codec?.stop()
        } catch (_: Exception) {
        }
        try {
            codec?.release()
        } catch (_: Exception) {
        }
        surface?.release()
        try {
            // stop on a muxer that never started throws, hence the flag.
            if (isMuxerStarted) mediaMuxer?.stop()
        } catch (_: Exception) {
        }
        try {
            mediaMuxer?.release()
        } catch (_: Exception) {
        }
    }

    companion object {
        private const val I_FRAME_INTERVAL = 1
        /**
         * How long each dequeueOutputBuffer call waits, in microseconds.
         */
        private const val TIMEOUT_US = 10_000L
        private const val MAX_TRIES_AT_END = 500
    }
}
