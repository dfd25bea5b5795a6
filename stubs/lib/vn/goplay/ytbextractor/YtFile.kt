// Stand-in written for this project for the YouTube stream extractor (vn.goplay.ytbextractor), which isn't
// served: one stream of a video. height 0 means no picture (audio only); hasAudio false means picture only.
package vn.goplay.ytbextractor

class YtFile(val itag: Int, val url: String, val ext: String, val height: Int, val hasAudio: Boolean) {
    val isHls: Boolean get() = ext == "m3u8" || url.contains(".m3u8")
}
