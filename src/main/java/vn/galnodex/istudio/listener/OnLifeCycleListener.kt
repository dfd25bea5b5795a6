package vn.galnodex.istudio.listener

/**
 * Mirrors a fragment's lifecycle to its host. Every step has an empty default, so a host overrides
 * only the ones it needs.
 */
interface OnLifeCycleListener {
    fun onCreate() {}

    fun onViewCreated() {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroyView() {}

    fun onDestroy() {}

    fun onDetach() {}

    fun onDismiss() {}
}
