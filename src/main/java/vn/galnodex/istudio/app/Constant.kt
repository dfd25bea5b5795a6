package vn.galnodex.istudio.app

import vn.galnodex.istudio.R

/**
 * The module's settings. The host app fills the look and the store links through
 * GeneralUtils.configAPP; the bar heights are measured by the tab screens at run time.
 */
object Constant {
    const val IS_DEMO = false
    const val IS_TEST = false
    const val IS_SHOW_FORUM = false

    /**
     * A URL, or a drawable id written as text; "-1" means no logo.
     */
    var LOGO_APP: String = R.mipmap.ic_launcher.toString()

    /**
     * The header image of the tab screens: a URL or a drawable id written as text.
     */
    var IMAGE_HEADER_APP: String? = null

    /**
     * When not empty, shown instead of every home slider image.
     */
    var URL_IMAGE_SLIDE: String? = null

    var HEIGHT_TAB_BAR_BOTTOM_DP = 56
    var HEIGHT_TAB_BAR_TOP_DP = 56

    var LINK_APP_ANDROID: String? = null
    var LINK_APP_IOS: String? = null
}
