package vn.go.fenvibex.listener

/**
 * A screen's lifecycle mirrored to its host (QRCodeContentFragment): the interactive module's
 * listener, one for the whole app.
 */
typealias OnLifeCycleListener = vn.galnodex.istudio.listener.OnLifeCycleListener
