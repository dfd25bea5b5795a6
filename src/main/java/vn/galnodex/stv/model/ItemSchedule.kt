package vn.galnodex.stv.model

import com.google.gson.annotations.SerializedName

/**
 * One programme of a channel's daily schedule (the "schedule" list of v1/article/schedule), shown
 * by ScheduleAdapter. The live programme replays the channel's links; a past one with sync == 1
 * fetches its catch-up link from apiUrl ({"url": ...}) and keeps it in liveUrl.
 */
data class ItemSchedule(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String? = null,

        // Start time as shown, e.g. "08:30".
        @SerializedName("time")
        val time: String? = null,

        @SerializedName("live")
        val live: Boolean? = null,

        @SerializedName("live_url")
        var liveUrl: String? = null,

        @SerializedName("sync")
        val sync: Int? = null,

        @SerializedName("api_url")
        val apiUrl: String? = null
)
