/*
 * Base fragment with shared helpers: drawing behind a transparent status bar, adding fragments
 * with slide animations, showing bottom sheets, and a camera and media permission flow. The flow
 * starts at checkPermission. It either reports success to onMyPermissionListener, launches the
 * system request through requestMultiplePermissions, or, once two requests have been launched,
 * shows a dialog that points to app settings. The request callback goes back into checkPermission
 * on any denial, and requestPermissionsNumber counts the launches across these rounds. The
 * launcher is registered as a field initializer, because the Activity Result API needs
 * registration before the fragment is created.
 */
package vn.go.fenvibex.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.listener.OnDialogButtonListener

open class BaseFragment : Fragment() {
    /**
     * The list the flow checks and requests. On API 33 and up, READ_MEDIA_IMAGES takes the place
     * of the storage permissions. It is a var so that addPermissions can append to it.
     */
    private var ALL_PERMISSIONS_CAMERA =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    var onMyPermissionListener: BaseBottomSheetDialogFragment.OnMyPermissionListener? = null
    /**
     * Counts the system requests launched by checkPermission. Once it passes 1, the settings
     * dialog is shown instead of asking again.
     */
    var requestPermissionsNumber = 0
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            var isGranted = 0
            // Counts the granted entries. For CAMERA=true and READ_MEDIA_IMAGES=false, isGranted
            // ends at 1 of 2, so the else branch runs.
            for (entry: Map.Entry<String, Boolean> in result.entries) {
                if (entry.value) {
                    isGranted++
                }
            }
            // Every requested permission must be granted. An empty result does not count as
            // granted.
            if (result.isNotEmpty() && result.size == isGranted) {
                onMyPermissionListener?.onPermissionsGranted()
            } else {
                // Re-entering checkPermission asks a second time. After that second request is
                // also denied, requestPermissionsNumber is 2, and the dialog appears.
                checkPermission()
            }
        }

    interface OnMyPermissionListener {
        fun onPermissionsGranted()
    }

    /**
     * Lets the activity draw under a transparent status bar, then moves layout down by the status
     * bar height so its top is not covered.
     */
    fun setFullStatusTransparent(activity: FragmentActivity, layout: View) {
        try {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            activity.window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The margin is applied even if the window calls above threw. Params that are neither
        // RelativeLayout nor LinearLayout are left unchanged.
        val statusBarHeight: Int = getStatusBarHeight()
        if (layout.layoutParams is RelativeLayout.LayoutParams) {
            val params = layout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = statusBarHeight
            layout.layoutParams = params
        } else if (layout.layoutParams is LinearLayout.LayoutParams) {
            val params = layout.layoutParams as LinearLayout.LayoutParams
            params.topMargin = statusBarHeight
            layout.layoutParams = params
        }
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name. If there is no such
        // resource, the id is 0 and the height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun showFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.fragment_right_to_left_util,
            R.anim.fragment_left_to_right_util,
            R.anim.fragment_left_to_right_util,
            R.anim.fragment_left_to_right_util,
        )
        // A positive containerId puts the fragment's view into that container. Otherwise the
        // fragment is added with no container. In both cases the class simple name is the tag.
        if (containerId > 0) {
            fragmentTransaction.add(containerId, fragment, fragment.javaClass.simpleName)
        } else {
            fragmentTransaction.add(fragment, fragment.javaClass.simpleName)
        }
        // Putting the transaction on the back stack lets Back undo it. commitAllowingStateLoss
        // commits even after the activity has saved its state.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun showBottomSheetDialog(fragment: Fragment, bundle: Bundle? = null) {
        // Anything that is not a BottomSheetDialogFragment is ignored without notice.
        if (fragment !is BottomSheetDialogFragment) {
            return
        }
        // Posting, even with zero delay, shows the sheet on a later main-thread pass.
        // childFragmentManager makes the sheet a child of this fragment.
        Handler(Looper.getMainLooper()).postDelayed({
            bundle?.let { fragment.arguments = bundle }
            fragment.show(childFragmentManager, fragment.tag)
        }, 0)
    }

    fun addPermissions(permission: String) {
        // A duplicate returns without doing anything. A new permission is appended, and the whole
        // check restarts at once.
        for (item in ALL_PERMISSIONS_CAMERA) {
            if (permission == item) return
        }
        ALL_PERMISSIONS_CAMERA += permission
        checkPermission()
    }

    fun existPermission(permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True only when every entry is granted. An empty array gives 0 == 0, so it counts as granted.
     */
    private fun hasPermission(permissionList: Array<String>): Boolean {
        var isPermission = 0
        for (item in permissionList) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    item
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                isPermission++
            }
        }
        return permissionList.size == isPermission
    }

    private fun requestPermission() {
        // Asks for the whole current list. The result arrives in the callback registered on
        // requestMultiplePermissions.
        requestMultiplePermissions.launch(ALL_PERMISSIONS_CAMERA)
    }

    fun checkPermission() {
        if (hasPermission(ALL_PERMISSIONS_CAMERA)) {
            onMyPermissionListener?.onPermissionsGranted()
            return
        }
        // Reached after two launched requests have both been denied. From then on, the user is
        // sent to a dialog instead of being asked again.
        if (requestPermissionsNumber > 1) {
            AppUtil.showDialog(
                requireContext(),
                false,
                title = R.string.notification,
                content = R.string.msg_accept_permission,
                labelLeftButton = R.string.close,
                labelRightButton = R.string.yes,
                onDialogButtonListener = object : OnDialogButtonListener {
                    // Closing the dialog pops the top entry of the host activity's back stack.
                    override fun onLeftButtonClick() {
                        activity?.let { activity ->
                            activity.supportFragmentManager.popBackStack()
                        }
                    }

                    override fun onRightButtonClick() {
                        AppUtil.openAppSystemSettings(requireActivity())
                    }
                }
            )
            return
        }
        requestPermissionsNumber++
        if (hasPermission(ALL_PERMISSIONS_CAMERA)) {
            onMyPermissionListener?.onPermissionsGranted()
        } else {
            requestPermission()
        }
    }
}
