package vn.galnodex.stv.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A label and a value: a player source (quality label, stream URL), a request header (name,
 * value), a voice entry or a choice in a bottom-sheet list. Travels in fragment arguments, so it
 * is Parcelable. The key is non-null because PlayerFragment uses it as a header name.
 */
@Parcelize
data class ItemSimpleParam(
        val key: String,
        val value: String?
) : Parcelable
