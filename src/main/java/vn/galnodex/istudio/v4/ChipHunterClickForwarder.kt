/*
 * Passes each discovery click type on to the home fragment's listener, when one is set.
 */
package vn.galnodex.istudio.v4

internal class ChipHunterClickForwarder (private val fragment: TabHomeFragmentV4) : DiscoveryFragmentV4.OnClickListener {
    override fun onClick(type: String) {
        fragment.onClickListener?.onClick(type)
    }
}
