package vn.galnodex.istudio.zinteractive.bitmap2video

import java.io.File

/**
 * Hears how Muxer.mux ended, on the thread that ran it.
 */
interface MuxingCompletionListener {
    fun onVideoSuccessful(file: File)

    fun onVideoError(error: Throwable)
}
