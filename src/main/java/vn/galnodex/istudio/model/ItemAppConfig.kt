package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The module's settings from the config API ("result" of api/v2/config), parsed by
 * JsonParser.parseItemAppConfig: the API base the module's requests go to, the launch image and
 * logo cached by the splash screen, the share link and whether phone sign-in is tied to an e-mail.
 */
@Parcelize
data class ItemAppConfig(
    @SerializedName("app_id") var appId: String? = null,
    @SerializedName("app_name") var appName: String? = null,
    @SerializedName("logo") var logo: String? = null,
    @SerializedName("bg_launch") var bgLaunch: String? = null,
    @SerializedName(value = "base_api_url", alternate = ["base_url"]) var baseApiUrl: String? = null,
    @SerializedName("link_share_app") var linkShareApp: String? = null,
    @SerializedName("is_sync_login_email") var is_sync_login_email: Boolean? = null
) : Parcelable
