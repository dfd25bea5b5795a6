/*
 * Plays an article's audio with ExoPlayer. itemList holds name/link pairs and currentPosition
 * picks one. playLink rebuilds the player for that link, or hides the whole view when there is no
 * link. Choosing a voice from the bottom-sheet list updates the position and calls playLink again.
 * The player is released before each rebuild and when the view is destroyed.
 */
package vn.galnodex.stv.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.FragmentVoiceNewsBinding
import vn.galnodex.stv.model.ItemSimpleParam

/**
 * Reads an article aloud: plays one of its voice links (argument "result", a list of name/link
 * pairs) and lets the user pick another voice.
 */
class VoiceNewsFragment : Fragment() {
    private var _binding: FragmentVoiceNewsBinding? = null
    private val binding get() = _binding!!
    /**
     * key is the voice name shown on the button; value is the audio link played.
     */
    private var itemList = ArrayList<ItemSimpleParam>()
    private var currentPosition = 0
    /**
     * Readable from outside, but only this class creates or releases it; null when nothing is
     * playing.
     */
    var player: ExoPlayer? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument replaces the empty default only when present; otherwise the list stays
        // empty and the view hides.
        arguments?.getParcelableArrayList<ItemSimpleParam>("result")?.let { itemList = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVoiceNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSelectVoice.setOnClickListener { selectVoice() }
        playLink()
    }

    /**
     * Resets to the first voice but does not play; the caller must call playLink afterwards.
     */
    fun setItemList(itemList: ArrayList<ItemSimpleParam>) {
        this.itemList = itemList
        currentPosition = 0
    }

    /** Plays the selected voice from the start; nothing when the article has no voice. */
    fun playLink() {
        // Before onCreateView or after onDestroyView there is no view, so a call then is ignored.
        if (_binding == null) return
        // The old player is freed first so two voices never play at once.
        releasePlayer()
        // getOrNull turns an out-of-range position into null. For example, with an empty list and
        // position 0, link is null, the root becomes GONE and nothing plays.
        val link = itemList.getOrNull(currentPosition)?.value
        binding.root.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (link.isNullOrEmpty()) return
        binding.buttonSelectVoice.text = itemList[currentPosition].key
        // playWhenReady makes playback begin as soon as prepare completes.
        player = ExoPlayer.Builder(requireContext()).build().also {
            binding.playerView.player = it
            it.setMediaItem(MediaItem.fromUri(link))
            it.prepare()
            it.playWhenReady = true
        }
    }

    private fun selectVoice() {
        if (itemList.isEmpty()) {
            AppUtil.showToast(requireContext(), R.string.msg_empty_data)
            return
        }
        // The current voice name is the sheet's title, and currentPosition marks the selected row.
        AppUtil.showBottomSheetList(requireActivity(), binding.buttonSelectVoice.text.toString(),
            itemList, currentPosition, object : AppUtil.OnItemSimpleSelected {
                override fun onSelected(itemObj: ItemSimpleParam, position: Int, dialog: BottomSheetDialog) {
                    // The new position is stored before playLink so the rebuilt player uses the
                    // chosen link.
                    currentPosition = position
                    dialog.dismiss()
                    playLink()
                }

                override fun onDismiss() {}
            })
    }

    fun releasePlayer() {
        player?.release()
        player = null
    }

    override fun onDestroyView() {
        // Released before the view goes away so the player does not outlive the PlayerView it
        // renders into.
        releasePlayer()
        super.onDestroyView()
        _binding = null
    }
}
