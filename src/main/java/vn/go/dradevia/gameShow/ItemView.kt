/*
 * ItemView describes where and how to draw one view: position, size, text size, colours and a
 * background. Its fields are read by Gson under the serialized keys, and it can also be passed
 * through a Parcel. setLayoutParams applies an item to a live view, multiplying each fractional
 * value by a reference width in pixels. The Parcel write and read sequences share one fixed field
 * order, so changing a field means editing writeToParcel, createFromParcel and the constructor
 * together.
 */
package vn.go.dradevia.gameShow

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import vn.go.dradevia.util.AppUtils

/**
 * The -1f default marks a value as unset. Geometry checks use >= 0, so a zero value is still
 * applied, while textSize must be strictly positive.
 */
class ItemView(
    @SerializedName("top") val top: Float = -1f,
    @SerializedName("left") var left: Float = -1f,
    @SerializedName("width") var width: Float = -1f,
    @SerializedName("height") var height: Float = -1f,
    @SerializedName("text_size") var textSize: Float = -1f,
    @SerializedName("item") var item: Float = -1f,
    @SerializedName("text_color") var textColor: String? = null,

    @SerializedName("top_margin") var topMargin: Float = -1f,
    @SerializedName("background") var background: String? = null,
    @SerializedName("type") var type: String? = null,
    ) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is six floats, textColor, topMargin, background and type. createFromParcel
     * reads in exactly this order, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(top)
        dest.writeFloat(left)
        dest.writeFloat(width)
        dest.writeFloat(height)
        dest.writeFloat(textSize)
        dest.writeFloat(item)
        dest.writeString(textColor)

        dest.writeFloat(topMargin)
        dest.writeString(background)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemView> {
            override fun createFromParcel(parcel: Parcel): ItemView {
                // The constructor arguments are positional and mirror writeToParcel. readString
                // can return null, which fits the nullable string fields.
                return ItemView(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ItemView?> {
                return arrayOfNulls(size)
            }
        }

        // Sizes, offsets and text size of the item are fractions of the given width.
        fun setLayoutParams(
            view: View?, item: ItemView?,
            width: Int?,
            context: Context? = null
        ) {

            // A null item or view makes the whole call a no-op.
            if (item != null && view != null) {
                // Size, margins and background are applied only for a positive width. Text colour
                // below is handled even when this check fails.
                if (width != null && width > 0) {
                    var layoutParams = view.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        // New params are built only when both width and height are set; otherwise
                        // the view's existing params are edited in place. For example, width 0.5
                        // and height 0.25 at a reference width of 1080 give 540 x 270 px. The
                        // fresh object carries only the constraints set below.
                        if (item.width >= 0 && item.height >= 0)
                            layoutParams =
                                ConstraintLayout.LayoutParams(
                                    (item.width * width).toInt(),
                                    (item.height * width).toInt()
                                )
                        // Top is anchored to the parent's top with a margin of top * width, so 0.1
                        // at 1080 gives 108 px.
                        if (item.top >= 0) {
                            (layoutParams as ConstraintLayout.LayoutParams).topToTop =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topMargin = (item.top * width).toInt()
                        }
                        // Here the horizontal offset goes into leftMargin, while the
                        // RelativeLayout and RecyclerView branches use marginStart.
                        if (item.left >= 0) {
                            (layoutParams as ConstraintLayout.LayoutParams).startToStart =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.leftMargin = (item.left * width).toInt()
                        }
                        // The params must be reassigned so the view picks up the new values,
                        // including when a new object replaced the old one.
                        view.layoutParams = layoutParams
                    } else if (layoutParams is RelativeLayout.LayoutParams) {
                        if (item.width >= 0 && item.height >= 0)
                            layoutParams =
                                RelativeLayout.LayoutParams(
                                    (item.width * width).toInt(),
                                    (item.height * width).toInt()
                                )
                        if (item.top >= 0) {
                            (layoutParams as RelativeLayout.LayoutParams).topMargin =
                                (item.top * width).toInt()
                        }
                        if (item.left >= 0) {
                            (layoutParams as RelativeLayout.LayoutParams).marginStart =
                                (item.left * width).toInt()
                        }
                        view.layoutParams = layoutParams
                    } else if (layoutParams is RecyclerView.LayoutParams) {
                        // Unlike the other branches, width and height are applied independently
                        // here, always on the existing params object.
                        if (item.width >= 0) {
                            (layoutParams as RecyclerView.LayoutParams).width =
                                (item.width * width).toInt()
                        }
                        if (item.height >= 0) {
                            (layoutParams as RecyclerView.LayoutParams).height =
                                (item.height * width).toInt()
                        }
                        if (item.top >= 0) {
                            (layoutParams as RecyclerView.LayoutParams).topMargin =
                                (item.top * width).toInt()
                        }
                        if (item.left >= 0) {
                            (layoutParams as RecyclerView.LayoutParams).marginStart =
                                (item.left * width).toInt()
                        }
                        view.layoutParams = layoutParams
                    }
                    // A value starting with "#" is parsed as a colour, and a parse failure leaves
                    // the background unchanged. A value starting with "http" is handed to AppUtils
                    // as an image source. Any other string is ignored.
                    item.background?.let {
                        if (it.trim().startsWith("#")) {
                            try {
                                val parseColor = Color.parseColor(it)
                                view.setBackgroundColor(parseColor)
                            } catch (e: Exception) {
                            }

                        } else if (it.trim().startsWith("http")) {
                            // The AppUtils helper is chosen by view type: ImageView uses
                            // loadImage, and every other view uses loadImageNoPlaceHolder.
                            if (view is ImageView) {
                                AppUtils.loadImage(context, view, it)
                            } else {
                                AppUtils.loadImageNoPlaceHolder(context, view, it)
                            }
                        }
                    }
                }

                (view as? TextView)?.let { textView ->
                    if (item.textSize > 0 && width != null && width > 0) {
                        // The size is set in raw pixels, not sp, so 0.04 at a width of 1080 gives
                        // 43.2 px.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize * width)
                    }

                    // Text colour does not depend on the width check, so it is applied even when
                    // width is null or non-positive.
                    item.textColor?.let {
                        if (it.trim().startsWith("#")) {
                            // A malformed colour string makes parseColor throw
                            // IllegalArgumentException, which is caught, leaving the text colour
                            // untouched.
                            try {
                                val parseColor = Color.parseColor(it.trim())
                                textView.setTextColor(parseColor)
                                if (view is EditText) {
                                    // For EditText, the hint colour comes from AppUtils.getColor
                                    // with the parsed colour, true and 0.2f. It is set only when
                                    // that call returns non-null.
                                    AppUtils.getColor(parseColor, true, 0.2f)?.let { hintTextColor ->
                                        view.setHintTextColor(hintTextColor)
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                    }
                }
            }
        }
    }
}
