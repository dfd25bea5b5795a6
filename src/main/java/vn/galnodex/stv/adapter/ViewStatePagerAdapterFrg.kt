/*
 * Supplies a ViewPager2 hosted inside a fragment with pages from a fixed list, tied to that
 * fragment's lifecycle.
 */
package vn.galnodex.stv.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewStatePagerAdapterFrg(fragment: Fragment, private val fragmentList: ArrayList<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Hands back the instance already in the list rather than building a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
