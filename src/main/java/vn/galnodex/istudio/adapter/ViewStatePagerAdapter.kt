package vn.galnodex.istudio.adapter

/**
 * One ViewPager state adapter for the whole app: the module's tab screens use the STV app's.
 */
typealias ViewStatePagerAdapter = vn.galnodex.stv.adapter.ViewStatePagerAdapter
