/*
 * Gives fragments a receiver on their host activity that calls changeTheme when an
 * ACTION_CHANGE_THEME broadcast arrives. The receiver is registered in onResume and removed only
 * in onDetach, so it stays active while the fragment is paused.
 */
package vn.galnodex.stv.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    private var broadcastReceiver: BroadcastReceiver? = null

    private fun registerBroadCast() {
        // onResume runs on every resume, and this check keeps a second receiver from being
        // registered.
        if (broadcastReceiver != null) return

        broadcastReceiver = (object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                intent?.let {
                    intent.action?.takeIf { it.isNotEmpty() }?.let {
                        when (intent.action) {
                            "ACTION_CHANGE_THEME" -> {
                                // Exceptions from the subclass are caught and printed so they
                                // don't escape onReceive.
                                try {
                                    changeTheme()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        })

        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_CHANGE_THEME")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(broadcastReceiver, intentFilter)
        }

    }

    private fun unRegisterBroadcast() {
        // Nulling the field lets a later onResume register a fresh receiver.
        broadcastReceiver?.let {
            activity?.unregisterReceiver(it)
            broadcastReceiver = null
        }
    }

    override fun onResume() {
        registerBroadCast()
        super.onResume()
    }

    override fun onDetach() {
        unRegisterBroadcast()
        super.onDetach()
    }

    /**
     * Subclasses apply the new theme here. It runs inside onReceive on each matching broadcast.
     */
    abstract fun changeTheme()
}
