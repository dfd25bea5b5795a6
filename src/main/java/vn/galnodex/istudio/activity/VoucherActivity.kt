/*
 * Hosts the voucher screens in one full-screen container and chooses the first screen from saved
 * state or from the launching intent. initData loads the user, copies it into DBManager, then
 * either adopts the fragment the fragment manager restored or shows the screen picked by
 * "VOUCHER_TYPE". Every show method writes into frameLayoutFullscreen and points currentFragment
 * at what it shows. onSaveInstanceState saves the user under the key initData reads back.
 */
package vn.galnodex.istudio.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher

class VoucherActivity : BaseActivity() {
    var currentFragment: Fragment? = null
    var type = 1
    var itemUser: ItemUser? = null
    var detailVoucFragment: DetailVoucherFragmentV4? = null
    var savedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_tt)
        // Kept in a field because initData reads it rather than taking a parameter, so it must be
        // set before initData runs.
        this.savedInstanceState = savedInstanceState
        supportFragmentManager.addOnBackStackChangedListener {
            supportFragmentManager.fragments
        }
        initUI()
        initData()
    }

    fun initUI() {
        GeneralUtils.setFullStatusTransparent(this, null, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }
    fun initData() {
        // Saved state wins over the intent extras; on a first launch savedInstanceState is null,
        // so the extras are used, and if both are null the user comes from DBManager.
        val bundle = savedInstanceState ?: intent.extras
        if (bundle != null) {
            // A bundle without "USERNAME_TT" yields null here, which leaves the user already
            // stored in DBManager untouched at the next step.
            itemUser = bundle.getParcelable("USERNAME_TT")
        } else {
            itemUser = DBManager.itemUser
        }
        // Only a non-null user is written back, and that write also rebuilds the game user through
        // DBManager's setter.
        if (itemUser != null) DBManager.itemUser = itemUser
        // The lookup happens only on recreation; on a fresh start it is skipped so that a new
        // first screen is added.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.frameLayoutFullscreen) else null
        if (restored != null) {
            // The fragment manager has already restored the screens; keep them as they are.
            currentFragment = restored
            if (restored is DetailVoucherFragmentV4) detailVoucFragment = restored
            return
        }
        // A null bundle means there is neither saved state nor extras, so the default list is
        // shown.
        if (bundle == null) {
            showMyVoucherFragment()
        } else {
            // 1: my vouchers, 4: voucher detail, 5: cashback request
            type = bundle.getInt("VOUCHER_TYPE", 1)
            if (type == 1) {
                showMyVoucherFragment()
            } else if (type == 4) {
                // The whole bundle becomes the detail fragment's arguments, and it is kept off the
                // back stack so that goBack finds a count of 0 and finishes the activity.
                showDetailVoucherFragment(bundle, null, false)
            } else if (type == 5) {
                showRequestCashBacklVoucherFragmentV4(bundle, false)
            }
        }
    }

    /**
     * A null fragment is ignored; by default the fragment is added rather than replacing the
     * current one, and it is pushed onto the back stack.
     */
    fun showFragment(fragment: Fragment?, isReplace: Boolean = false, isAddBackstack: Boolean = true) {
        if (fragment == null) return
        GeneralUtils.showFragment(supportFragmentManager, fragment, R.id.frameLayoutFullscreen, isReplace, isAddBackstack)
    }


    fun showMyVoucherFragment() {

            showMyVoucherFragmentV4()

    }

    fun showMyVoucherFragmentV4() {
        // Prevents stacking a second list on top of an existing one.
        if (currentFragment is MyVoucherFragmentV4) return
        val myVoucherFragment = MyVoucherFragmentV4.newInstance(true, true, true)
        currentFragment = myVoucherFragment
        // Added without a back stack entry, so it is the bottom screen and leaving it ends the
        // activity.
        supportFragmentManager.beginTransaction().add(R.id.frameLayoutFullscreen, myVoucherFragment).commit()
    }

    fun showDetailBrandFragment(bundle: Bundle?) {
    }

    fun showVoucherStoreFragment() {
    }

    fun showRequestCashBacklVoucherFragment(bundle: Bundle?, onResultListener: OnResultListener? = null, isAddBackstack: Boolean = true) {
        // A null bundle or a missing "data" entry gives a null voucher, which is still passed to
        // the new fragment.
        val `object` = bundle?.getParcelable<ItemVoucher>("data")
        val itemVoucher = if (`object` is ItemVoucher) `object` else null
        currentFragment = UpdloadInvoiceImageFragmentV4.newInstance(true, itemVoucher)
        showFragment(currentFragment, false, isAddBackstack)
    }

    fun showRequestCashBacklVoucherFragmentV4(bundle: Bundle?, isAddBackstack: Boolean = true) {
        val `object` = bundle?.getParcelable<ItemVoucher>("data")
        val itemVoucher = if (`object` is ItemVoucher) `object` else null
        currentFragment = UpdloadInvoiceImageFragmentV4.newInstance(true, itemVoucher)
        showFragment(currentFragment, false, isAddBackstack)

    }
    /**
     * Builds a new fragment on each call; the listener is attached after the arguments are set and
     * before the fragment is shown.
     */
    fun showDetailVoucherFragment(bundle: Bundle?, onResultListener: OnResultListener? = null, isAddBackstack: Boolean = true) {
        detailVoucFragment = DetailVoucherFragmentV4()
        if (bundle != null) detailVoucFragment!!.arguments = bundle
        currentFragment = detailVoucFragment
        detailVoucFragment!!.onResultListener = onResultListener
        showFragment(detailVoucFragment, false, isAddBackstack)
    }

    fun getListener(): FragmentManager.OnBackStackChangedListener {
        return object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val fm = supportFragmentManager;
                val fragments: List<Fragment> = fm.getFragments();
                for (f in fragments) {
                    f.onResume()
                }
            }
        }
    }

    fun goBack(isFinish: Boolean) {
        // Finishes when asked to, or when nothing is left to pop.
        if (isFinish || supportFragmentManager.backStackEntryCount == 0) finish() else {
            // The immediate pop lets the lookup on the next line already see the screen
            // underneath.
            supportFragmentManager.popBackStackImmediate()
            currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayoutFullscreen)
        }
    }

    /**
     * Each fragment in the manager receives every result and must filter by requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
