// Stand-in written for this project for the YouTube stream extractor (vn.goplay.ytbextractor), which isn't
// served: what is known of a video besides its streams.
package vn.goplay.ytbextractor

class VideoMeta(val videoId: String, val title: String?, val author: String?)
