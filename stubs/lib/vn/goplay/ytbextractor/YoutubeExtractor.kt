// Stand-in written for this project for the YouTube stream extractor (vn.goplay.ytbextractor), which isn't
// served. It asks a stream server, GET {base}/ytb/{videoId}, for {"title", "author", "streams": [{"itag",
// "url", "ext", "height", "audio"}]} on a background thread and answers on the main thread. The base URL is
// serverUrl, else the JVM system property "stv.standin.url"; with neither (as on a device) it reports no streams.
package vn.goplay.ytbextractor

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.source.MediaSource
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class YoutubeExtractor(
    context: Context,
    private val serverUrl: String? = null,
    val clientType: ClientType = ClientType.IOS,
) {
    interface OnAsyncTaskListener {
        /**
         * ytFiles by itag, all sources best first, sources by label ("720p"), and the one to play (the best
         * up to 720p); all null but possibly videoMeta when no stream was found.
         */
        fun onExtractionComplete(
            ytFiles: SparseArray<YtFile>?,
            videoMeta: VideoMeta?,
            list: ArrayList<MediaSourceYtb>?,
            linkMediaSources: HashMap<String, MediaSource>?,
            mediaSource: MediaSource?,
        )
    }

    private class Found(val files: SparseArray<YtFile>?, val meta: VideoMeta?)

    private val appContext: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: OnAsyncTaskListener? = null
    @Volatile private var cancelled = false
    @Volatile private var worker: Thread? = null

    fun setOnAsyncTaskListener(listener: OnAsyncTaskListener?) {
        this.listener = listener
    }

    /** Looks up the streams of a video, given by id or by a YouTube link. */
    fun start(videoIdOrUrl: String) {
        cancelled = false
        worker = thread(name = "YoutubeExtractor", isDaemon = true) {
            val found = find(videoIdOrUrl)
            mainHandler.post { if (!cancelled) deliver(found) }
        }
    }

    /** Stops a running look-up; its answer is dropped. true if one was running. */
    fun cancel(mayInterruptIfRunning: Boolean = true): Boolean {
        val running = worker?.isAlive == true && !cancelled
        cancelled = true
        if (mayInterruptIfRunning) worker?.interrupt()
        return running
    }

    private fun find(input: String): Found {
        val base = (serverUrl ?: System.getProperty("stv.standin.url"))?.trimEnd('/')
        val id = videoId(input)
        if (base.isNullOrEmpty() || id.isNullOrEmpty()) return Found(null, null)
        return try {
            val conn = URL("$base/ytb/" + URLEncoder.encode(id, "UTF-8")).openConnection() as HttpURLConnection
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            try {
                if (conn.responseCode != HttpURLConnection.HTTP_OK) return Found(null, null)
                val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                val files = SparseArray<YtFile>()
                val streams = json.optJSONArray("streams")
                for (i in 0 until (streams?.length() ?: 0)) {
                    val s = streams!!.getJSONObject(i)
                    val url = s.optString("url")
                    if (url.isEmpty()) continue
                    val itag = s.getInt("itag")
                    files.put(itag, YtFile(itag, url, s.optString("ext"), s.optInt("height"), s.optBoolean("audio")))
                }
                val meta = VideoMeta(id, json.optString("title", null), json.optString("author", null))
                Found(if (files.size() == 0) null else files, meta)
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            Log.w("YoutubeExtractor", "no streams for $id: $e")
            Found(null, null)
        }
    }

    private fun deliver(found: Found) {
        val l = listener ?: return
        val files = found.files
        if (files == null) {
            l.onExtractionComplete(null, found.meta, null, null, null)
            return
        }
        val factory = DefaultDataSource.Factory(appContext, DefaultHttpDataSource.Factory())
        val list = MediaSourceYtb.fromFiles(files, factory)
        val byLabel = HashMap<String, MediaSource>()
        list.forEach { byLabel[it.label] = it.mediaSource }
        val chosen = list.firstOrNull { it.height in 1..720 } ?: list.lastOrNull { it.height > 0 } ?: list.firstOrNull()
        l.onExtractionComplete(files, found.meta, list, byLabel, chosen?.mediaSource)
    }

    private fun videoId(input: String): String? {
        val s = input.trim()
        if (!s.contains('/') && !s.contains('?')) return s.ifEmpty { null }
        val uri = Uri.parse(s)
        uri.getQueryParameter("v")?.let { return it }
        val segments = uri.pathSegments
        if (uri.host?.endsWith("youtu.be") == true) return segments.firstOrNull()
        val i = segments.indexOfFirst { it == "embed" || it == "shorts" || it == "live" || it == "v" }
        return if (i >= 0) segments.getOrNull(i + 1) else segments.lastOrNull()
    }
}
