package vn.galnodex.istudio.util

/**
 * One web chrome client for the whole app: the module's web views use the STV app's.
 */
typealias MyChromeClient = vn.galnodex.stv.util.MyChromeClient
