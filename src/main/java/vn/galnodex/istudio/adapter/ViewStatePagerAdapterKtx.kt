package vn.galnodex.istudio.adapter

/**
 * One ViewPager2 adapter for the whole app: the module's pagers use the STV app's.
 */
typealias ViewStatePagerAdapterKtx = vn.galnodex.stv.adapter.ViewStatePagerAdapterKtx
