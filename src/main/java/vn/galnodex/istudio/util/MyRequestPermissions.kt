/*
 * Runs a runtime-permission request through a view-less Fragment and reports the outcome to a
 * listener. The companion entry points first check whether every permission is already granted,
 * and if so answer at once. Otherwise they add a MyRequestPermissions to the activity's fragment
 * manager, passing the permissions in the "data" arguments and the listener through a field. In
 * onCreate the fragment registers a RequestMultiplePermissions launcher and launches it. On the
 * result it rechecks the grants, calls the listener, then removes itself.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class MyRequestPermissions : Fragment()
{
	/**
	 * Set directly by requestPermission rather than stored in the arguments, so only the instance
	 * created there holds it.
	 */
	var onMyRequestPermissionListener: OnMyRequestPermissionListener? = null
	var permissionArray : Array<String>? = null

	interface OnMyRequestPermissionListener {
        fun onPermissionGranted()
        fun onPermissionDenied()
        /**
         * Has an empty default body, so a listener hears about invalid input only if it overrides
         * this.
         */
        fun onError() { }
    }

	companion object {

        // REQUEST PERMISSION
        fun requestPermission(activity: Activity?, permissions: Array<String>?, onMyRequestPermissionListener: OnMyRequestPermissionListener?) {

            // CHECK PERMISSION
            if (hasPermissions(activity, permissions)) {
                onMyRequestPermissionListener?.onPermissionGranted()
                return
            }

            // CHECK EVENT
            if (activity == null || activity !is FragmentActivity || activity.isDestroyed || activity.isFinishing || permissions == null || permissions.isEmpty()) {
                onMyRequestPermissionListener?.onError()
                return
            }

            // SHOW FRAGMENT PERMISSION
            val myRequestPermissions = MyRequestPermissions()

            val bundle = Bundle()
            bundle.putStringArray("data", permissions)
            myRequestPermissions.arguments = bundle

            myRequestPermissions.onMyRequestPermissionListener = onMyRequestPermissionListener
            activity.supportFragmentManager.beginTransaction().add(myRequestPermissions, "REQUEST_PERMISSION").commit()

		}

        fun requestPermission(activity: Activity?, permission: String?, onMyRequestPermissionListener: OnMyRequestPermissionListener?) {

            // A null or empty permission returns without calling any listener method, unlike the
            // array overload.
            if (permission.isNullOrEmpty()) {
                return
            }

            requestPermission(activity, arrayOf(permission), onMyRequestPermissionListener)

        }

		// CHECK PERMISSION
	    fun hasPermissions(activity: Activity?, permissions: Array<String>?): Boolean
		{
			if (activity == null || permissions.isNullOrEmpty()) {
				return false
			}
            // Stops at the first permission not granted. With ["CAMERA", "RECORD_AUDIO"] where
            // only CAMERA is granted, the second check returns false.
            permissions.forEach {
                if (ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
			return true
	    }

        // CHECK PERMISSION
        fun hasPermissions(activity: Activity?, permission: String?): Boolean
        {
            if (activity == null || permission.isNullOrEmpty()) {
                return false
            }
            return hasPermissions(activity, arrayOf(permission))
        }

    }

	// ON CREATE
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		permissionArray = requireArguments().getStringArray("data")
        // Arguments without the array report onError, then the fragment removes itself after a
        // 1000 ms delay on the main thread.
        if (permissionArray.isNullOrEmpty()) {
            onMyRequestPermissionListener?.onError()
            // REMOVE DELAY
            Handler(Looper.getMainLooper()).postDelayed({
                requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            }, 1000)
            return
        }

        // REQUEST PERMISSION
        val requestPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            // CHECK PERMISSION
            if (hasPermissions(activity, permissionArray)) {
                onMyRequestPermissionListener?.onPermissionGranted()
            } else {
                onMyRequestPermissionListener?.onPermissionDenied()
            }
            // REMOVE FRAGMENT
            requireActivity().runOnUiThread {
                requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            }
        }
        requestPermission.launch(permissionArray!!)

	}

}
