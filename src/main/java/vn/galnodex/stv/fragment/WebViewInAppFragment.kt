/*
 * Shows a web page in an expanded bottom sheet. The page comes from the "url" argument set by
 * newInstance. With a null or empty url, only a notice is shown. Otherwise the WebView, with
 * JavaScript on, loads the page. Its callbacks toggle the progress bar and show the page title,
 * and the site's host is shown as a label. Back dismisses, "more" hands the url to
 * AppUtil.openLink, and onDismiss notifies the registered listener.
 */
package vn.galnodex.stv.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.FragmentWebviewInAppBinding

/**
 * Bottom sheet that opens a link from an article inside the app; "more" opens it in the browser.
 */
class WebViewInAppFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentWebviewInAppBinding? = null
    private val binding get() = _binding!!
    /**
     * Read once in onCreate from the arguments; null when newInstance received null.
     */
    private var url: String? = null
    private var onDismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun dismiss()
    }

    companion object {
        fun newInstance(url: String?): WebViewInAppFragment {
            val fragment = WebViewInAppFragment()
            // Kept in the arguments bundle so the url is restored when the framework recreates the
            // fragment.
            fragment.arguments = Bundle().apply { putString("url", url) }
            return fragment
        }
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebviewInAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Skipping the collapsed state means a downward drag dismisses the sheet instead of
            // half-collapsing it.
            behavior.skipCollapsed = true
        }
        binding.buttonBack.setOnClickListener { dismiss() }
        binding.buttonMore.setOnClickListener { url?.let { AppUtil.openLink(requireContext(), it) } }
        // An absent or empty url shows the empty-data message and returns before the WebView is
        // set up, so it stays blank.
        if (url.isNullOrEmpty()) {
            binding.textNotify.visibility = View.VISIBLE
            binding.textNotify.setText(R.string.msg_empty_data)
            return
        }
        // host is null for strings without an authority, such as a relative path; the label is
        // then empty.
        binding.textSite.text = Uri.parse(url).host ?: ""
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // _binding is read with safe calls because page callbacks can arrive after
                // onDestroyView has cleared it.
                _binding?.progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                _binding?.progressBar?.visibility = View.GONE
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title is shown as empty text.
                _binding?.textTitle?.text = title ?: ""
            }
        }
        // url is non-empty here because of the early return above.
        binding.webView.loadUrl(url!!)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.dismiss()
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding still references it; the safe call skips this
        // if the view was never created.
        _binding?.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }
}
