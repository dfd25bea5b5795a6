package vn.galnodex.stv.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "weather" object of the config response, built by JsonParser.parseItemWeather and passed to
 * MainActivity in the extras under "WEATHER".
 */
@Parcelize
class ItemWeather(
        val location: String?,
        val temperature: String?,
        val icon: String?
) : Parcelable
