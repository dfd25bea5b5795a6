package vn.galnodex.istudio.listener

/**
 * Told once a fragment has built its view, so the host can touch it.
 */
interface OnCreateViewListener {
    fun onCreated()
}
