package vn.galnodex.istudio.listener

/**
 * Held by the voucher screens (VoucherFragmentV4, DetailVoucherFragmentV4) for a host that wants
 * to hear about a chosen voucher; nothing is reported through it yet.
 */
interface OnItemClickUserVoucherListener
