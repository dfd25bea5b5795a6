package vn.galnodex.stv.model

/**
 * The "version" object of the config response, built by JsonParser.parseItemVersion. isUpdate true
 * means the update is required (the dialog offers no close button).
 */
class ItemVersion(
        val versionCode: Int,
        val url: String?,
        val isUpdate: Boolean,
        val title: String?,
        val message: String?
)
