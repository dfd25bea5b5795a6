/*
 * Has the same role as the fragment-hosted pager adapter, but is tied to an activity's lifecycle
 * and pages over a fixed fragment list.
 */
package vn.galnodex.stv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewStatePagerAdapterKtx(fragmentActivity: FragmentActivity, private val fragmentList: ArrayList<Fragment>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Returns the pre-built fragment at that index; the count and the index both come from the
     * same list.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
