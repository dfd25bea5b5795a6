package vn.galnodex.istudio.listener

/**
 * Mirrors the visible part of a dialog fragment's lifecycle to its host.
 */
interface OnShowListener {
    fun onViewCreated() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}
}
