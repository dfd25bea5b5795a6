/*
 * Shows one ItemPhoto, read from the "data" argument, as an image in a zoomable view together with
 * its title and time. Callers set scaleType and isZoom before the view is created. initData
 * applies them once the view exists. resetZoom and setCanZoom then act on the live view.
 */
package vn.galnodex.istudio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import vn.galnodex.istudio.databinding.FragmentImageZoomTtBinding
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.util.GeneralUtils

class ImageZoomFragment : Fragment() {

    private var _binding: FragmentImageZoomTtBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so resetZoom and setCanZoom work
     * only while the view exists.
     */
    private val binding get() = _binding!!

    var scaleType = ImageView.ScaleType.FIT_CENTER
    var isZoom = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageZoomTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    fun initData() {
        setCanZoom(isZoom)
        arguments?.getParcelable<ItemPhoto>("data")?.run {
            binding.textDescription.text = title
            binding.textTime.text = time
            binding.imageView.scaleType = scaleType
            // A non-empty image string takes priority over imageRes; with neither, no image is
            // loaded.
            if (!image.isNullOrEmpty()) {
                GeneralUtils.loadImage(activity, binding.imageView, image)
            } else {
                imageRes?.run { GeneralUtils.loadImage(activity, binding.imageView, this) }
            }
        }
    }

    fun resetZoom() {
        binding.imageView?.resetZoom()
    }

    fun setCanZoom(canZoom: Boolean) {
        this.isZoom = canZoom
        binding.imageView?.setZoomEnabled(this.isZoom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
