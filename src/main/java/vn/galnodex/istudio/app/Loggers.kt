package vn.galnodex.istudio.app

/**
 * One logger for the whole app: the module's callers use the STV app's.
 */
typealias Loggers = vn.galnodex.stv.app.Loggers
