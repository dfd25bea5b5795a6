package vn.go.fenvibex.listener

/**
 * The two buttons of the module's dialogs (AppUtil.showDialog): the app's own listener.
 */
typealias OnDialogButtonListener = vn.galnodex.stv.listener.OnDialogButtonListener
