/*
 * Shows a bottom-sheet mini-game prompt built from the ItemSocket passed in the arguments under
 * "data", and sends a "join" JSON payload to OnCLickSubmitButtonListener when the player answers.
 * onViewCreated marks the view as created, notifies the show listener and calls checkRefresh,
 * which runs initData, then updateUI and initDragMenuAdapter, and then initControl, which wires
 * the input box and buttons to submitSend. updateUI sizes every child from the screen width and
 * the game's aspect ratio, and it dismisses the sheet when the user's chip or amount in
 * DBGameManager is above the game's caps. submitSend instead stops with a notice when those
 * balances are below the sale price. The option list, the shared Timer and the keyboard margin
 * state are held in fields that the adapter callbacks, the timer thread and the keyboard listener
 * all read and write.
 */
package vn.go.dradevia.gameShow

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import java.util.Random
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.stv.app.Loggers
import vn.go.dradevia.databinding.FragmentGameIoBinding
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.KeyboardHeightProvider
import vn.go.dradevia.util.OnShowGameListener
import vn.galnodex.stv.util.ScreenSize
import vn.go.dradevia.util.SpacesItemDecorationV

/**
 * The fields are public vars, so a caller can set the listeners, channel and height before the
 * sheet is shown.
 */
class GameIOFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView, which sets it back to null.
     */
    private var _binding: FragmentGameIoBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Set in onViewCreated; checkRefresh keeps re-posting itself while this is false.
     */
    private var isViewCreated:Boolean = false
    /**
     * Copied from itemObj in updateUI. When true, a drag helper is attached and submitSend sends
     * the whole list in its current order.
     */
    var isDrag: Boolean? = false
    /**
     * Sent twice: in the base JSON from createJsonGame and inside the ItemUserGame payload.
     */
    var channel=ConstantTT.CHANEL_KEY
    /**
     * Starts at 1080. updateUI replaces it with the screen width and shrinks it when the content
     * would be too tall. Every ItemView.setLayoutParams call and the grid spacing scale from it.
     */
    var width = 1080
    var savedInstanceState: Bundle? = null
    var adapter: ItemSelectAdapter? = null
    var onClickListener: ItemSelectAdapter.OnItemClickListener? = null
    /**
     * A working copy of itemSelectList, possibly shuffled. The adapter shows it, the click
     * listener sets its selected flags, and submitSend reads it.
     */
    var list: ArrayList<ItemSelect> = arrayListOf()
    var itemObj: ItemMultiGame? = null
    /**
     * True when the game has a button name or a button background. It decides whether a tap on an
     * option submits at once.
     */
    var isShowButton: Boolean = false
    var isSuccess: Boolean = false
    var onCLickSubmitButtonListener: OnCLickSubmitButtonListener? = null
    var onShowDismissListener: OnShowGameListener? = null
    var multiSelect = false
    var itemSocket: ItemSocket? = null

    /**
     * -123 is a sentinel meaning the root's own bottom margin has not been read yet. The first
     * keyboard callback stores the real margin here, and it is put back whenever the keyboard
     * height drops to 0.
     */
    var bottomMargin: Int = -123
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Comes from the "height" argument. A positive value forces the root height in updateUI.
     */
    var heightViewGroup: Int = 0

    /**
     * Shared by startCountDown and startCountUp, each of which cancels the previous timer before
     * scheduling. onDismiss cancels it as well.
     */
    var timer: Timer? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var data: String? = null





    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameIoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState=savedInstanceState
        // A tap outside the sheet does not dismiss it; the close button, the countdown and the
        // checks in initData and updateUI call dismiss.
        dialog?.setCanceledOnTouchOutside(false)


        // The behaviour is set up in the show listener because the bottom-sheet container exists
        // only after the dialog is shown. Skipping the collapsed state and disabling drag keep the
        // sheet fully expanded and fixed.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.getBehavior().setSkipCollapsed(true)

            bottomSheetDialog!!.getBehavior().isDraggable = false
            bottomSheetDialog!!.getBehavior().state = BottomSheetBehavior.STATE_EXPANDED

            // R here is the Material library's R. If the container is not found, its default
            // background stays.
            val bottomSheetInternal =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            // The container is made transparent so that the game's own background image sets the
            // visible shape.
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        // The flag is set before checkRefresh runs, so init starts straight away instead of
        // waiting two seconds.
        isViewCreated=true
        // The show listener is told before the content is filled in; initData may still dismiss
        // right after.
        onShowDismissListener?.onShow()
       checkRefresh()

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }



    override fun onPause() {
        super.onPause()
        // The keyboard provider is null until updateUI shows the input box, so these calls do
        // nothing for games without text input.
        keyboardHeightProvider?.onPause()
    }

    override fun onResume() {
        super.onResume()

        keyboardHeightProvider?.onResume()

        try {
            // Copies the activity's system UI flags onto the dialog window so that the bars match
            // the screen behind. A null anywhere in the chain throws and is ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window?.decorView?.systemUiVisibility!!
        } catch (e: Exception) {
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // itemObj is stored under "data"; initData reads "data" from the arguments, not from this
        // bundle.
        outState.putParcelable("data", itemObj as Parcelable?)
        super.onSaveInstanceState(outState)
    }

    /**
     * While the view is not yet created, this posts itself again on the main looper every 2000 ms.
     * Each call that finds the view ready runs init once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                checkRefresh()
            }, 2000)
            return
        }
        init()
    }


    /**
     * The order matters: initData fills in itemObj and the views before initControl attaches
     * listeners that read them. initUI is empty.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    /**
     * Reads the ItemSocket parcel from the arguments. The !! inside the try turns a missing parcel
     * into an exception that is swallowed, leaving socket null. A null socket or a null
     * itemMultiGame dismisses the sheet before anything is drawn.
     */
    fun initData() {
        val bundle = arguments
        var socket: ItemSocket? = null
        try {
            socket =
                if (bundle != null) ( bundle.getParcelable<ItemSocket>("data") as ItemSocket?)!! else null
        } catch (e: Exception) {
        }
        itemSocket = socket
        if (itemSocket == null) {
            dismiss()
            return
        }
        itemObj = itemSocket?.itemMultiGame
        if (itemObj == null) {
            dismiss()
            return
        }

        updateUI(itemObj!!)
    }

    /**
     * Any old notice is cleared first, because a visible notice blocks the keyboard from opening
     * further down.
     */
    fun updateUI(item: ItemMultiGame?) {
        clearTextNotify()
        itemObj = item
        if (item != null && binding.textTitle != null) {
            // A missing cap becomes -1 and turns the check off. For example, with chipMax 100 and
            // a user chip of 150 the sheet dismisses; with chipMax null it stays. The amount check
            // against maxPrice works the same way.
            val chipMax = item.chipMax ?: -1
            if (chipMax > 0 && DBGameManager.itemUserGame?.chip != null && DBGameManager.itemUserGame?.chip!! > chipMax) {
                dismiss()
                return
            }
            val amountMax = item.maxPrice ?: -1
            if (amountMax > 0 && DBGameManager.itemUserGame?.amount != null && DBGameManager.itemUserGame?.amount!! > amountMax) {
                dismiss()
                return
            }
        } else {
            return
        }


        val sizeReal = ScreenSize(requireContext())

        // A positive "height" argument makes the root full width with that fixed height.
        heightViewGroup = requireArguments().getInt("height", 0)
        if (heightViewGroup > 0) {
            try {
                val params = binding.layoutRoot.layoutParams
                params?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params?.height = heightViewGroup
            } catch (e: Exception) {
            }
        }

        this.width = sizeReal.width
        var height = 1.0f
        // Keeps the game's aspect ratio at full screen width, capped at 90% of the screen height.
        // For example, on a 1080x1920 screen a 600x1200 game has a ratio of 2.0, so heightShow is
        // 2160, which is at least 1728. The height is clamped to 1728 and width becomes 864, so
        // the content is 864x1728.
        if (itemObj!!.width != null && itemObj!!.height != null && itemObj!!.width!! > 0 && itemObj!!.height!! > 0) {
            height = itemObj!!.height!! / itemObj!!.width!!.toFloat()
            val heightShow = this.width * height
            var heightShouldDefault = heightShow
            var widthShouldDefault = this.width
            if (heightShow >= sizeReal.height * 0.9) {
                heightShouldDefault = sizeReal.height * 0.9f
                widthShouldDefault = (heightShouldDefault / height).toInt()
                this.width = widthShouldDefault
            }
            // If the given root height is positive but shorter than the content, the root grows to
            // the content height. For example, a root of 1500 becomes 1728.
            if (heightViewGroup in 1..<heightShouldDefault.toInt()) {
                try {
                    val params = binding.layoutRoot.layoutParams
                    params?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params?.height = heightShouldDefault.toInt()
                } catch (e: Exception) {
                }
            }
            val params = binding.layoutContent.layoutParams
            params.width = this.width
            params.height = heightShouldDefault.toInt()
            binding.layoutContent.layoutParams = params
        }
        // The background is loaded only for URLs starting with "http", ignoring case; otherwise
        // the layout's default image stays.
        if (!item.background.isNullOrEmpty() && item.background!!.startsWith("http", true)) {
            AppUtils.loadImageNoPlaceholder(context, binding.imgBackground, itemObj!!.background)
        }

        // Every positioned child gets its placement from the matching entry in itemObj.position,
        // scaled by the width computed above.
        ItemView.setLayoutParams(binding.buttonClose, itemObj?.position?.close, width)

        // Unlike the background check, this "http" check is case-sensitive.
        itemObj?.position?.close?.background?.takeIf { it.isNotEmpty() && it.startsWith("http") }
            ?.let {
                AppUtils.loadImageNoPlaceholder(
                    context,
                    binding.buttonClose,
                    it
                )
            }


        // The countdown runs only for a positive countDown. Otherwise the text is made INVISIBLE,
        // so it still takes up its space.
        if (itemObj!!.countDown != null && itemObj!!.countDown!! > 0) {
            ItemView.setLayoutParams(
                binding.textTimeCountDown,
                itemObj?.position?.time,
                width, context
            )
            binding.textTimeCountDown.visibility = View.VISIBLE
            startCountDown(itemObj!!.countDown!!.toLong())
        } else {
            binding.textTimeCountDown.visibility = View.INVISIBLE
        }
        if (!item.title.isNullOrEmpty()) {
            ItemView.setLayoutParams(binding.textTitle, itemObj?.position?.title, width, context)
            binding.textTitle.visibility = View.VISIBLE
            AppUtils.setHtmlTextView(item.title, binding.textTitle)
        } else {
            binding.textTitle.visibility = View.INVISIBLE
        }
        // A non-empty placeholder is what turns on the input box. It also installs the keyboard
        // height listener that moves the sheet above the keyboard.
        if (!itemObj?.placeholder.isNullOrEmpty()) {
            ItemView.setLayoutParams(
                binding.editText,
                itemObj?.position?.inputText,
                width, context
            )
            initHeightProvider()
            binding.editText.visibility = View.VISIBLE
            binding.editText.hint = itemObj!!.placeholder
            // typeInput 1 switches to decimal number entry and adds the number-formatting watcher.
            // submitSend strips spaces from such answers.
            if (itemObj?.typeInput != null && itemObj?.typeInput == 1) {
                binding.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                AppUtils.addTextChangeFormatNumber(binding.editText)
            }
        } else {
            binding.editText.visibility = View.GONE
        }
        if (!itemObj!!.image.isNullOrEmpty()) {
            ItemView.setLayoutParams(
                binding.imgAvatar,
                itemObj?.position?.image,
                width, context
            )
            binding.imgAvatar.visibility = View.VISIBLE
            AppUtils.loadImageNoPlaceholder(context, binding.imgAvatar, itemObj!!.image)
        } else {
            binding.imgAvatar?.visibility = View.GONE
        }

        // The chip value is drawn with a strikethrough span over its whole text; saleChip is shown
        // on its own at the newChip position.
        if (itemObj!!.chip != null) {
            ItemView.setLayoutParams(binding.textChip, itemObj?.position?.chip, width, context)
            binding.textChip.visibility = View.VISIBLE
            binding.textChip.text = itemObj!!.chip.toString()

            val spannable = SpannableString(binding.textChip.text.toString())
            spannable.setSpan(StrikethroughSpan(), 0, binding.textChip.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textChip.text = spannable
        } else {
            binding.textChip.visibility = View.GONE

        }
        if (itemObj!!.saleChip != null) {
            ItemView.setLayoutParams(binding.textSaleChip, itemObj?.position?.newChip, width, context)
            binding.textSaleChip.visibility = View.VISIBLE
            binding.textSaleChip.text = itemObj!!.saleChip.toString()
        } else {
            binding.textSaleChip.visibility = View.GONE
        }
        // The button is hidden only when both the name and the background are empty. isShowButton
        // records the result for the option click handler.
        if (item.buttonName.isNullOrEmpty() && item.buttonBackground.isNullOrEmpty()) {
            binding.buttonConfirm.visibility = View.GONE
            binding.bgButton.visibility = View.GONE

            isShowButton = false
        } else {
            isShowButton = true
            ItemView.setLayoutParams(binding.buttonConfirm, itemObj?.position?.button, width, context)
            binding.buttonConfirm.visibility = View.VISIBLE
            binding.bgButton.visibility = View.VISIBLE


            binding.buttonConfirm.text = item.buttonName ?: ""
            if (!item.buttonBackground.isNullOrEmpty() && item.buttonBackground!!.startsWith("http")) {
                AppUtils.loadImage(context, binding.bgButton, item.buttonBackground)
            }
        }

        // Both flags are set before initDragMenuAdapter because it reads isDrag to attach
        // dragging, and its click listener reads multiSelect on each tap.
        isDrag = itemObj?.isDrag ?: false
        multiSelect = itemObj?.multiSelect ?: false
        initDragMenuAdapter()
        // The keyboard opens by itself only when no notice is shown, the input is visible and no
        // option grid is showing. It is posted so that it runs after layout.
        if (binding.textNotify?.visibility != View.VISIBLE) {
            if (binding.editText?.visibility == View.VISIBLE) {
                if (binding.recyclerView != null && binding.recyclerView.visibility != View.VISIBLE) {
                    binding.editText.post {
                        binding.editText.requestFocus()
                        val imm =
                            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }
    }

    /**
     * An empty or missing option list hides the grid, which makes submitSend skip the selection
     * step.
     */
    fun initDragMenuAdapter() {
        if (itemObj?.itemSelectList == null || itemObj!!.itemSelectList!!.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            return
        }

        // The list is rebuilt from itemSelectList on every call, so selections and drag order from
        // an earlier render are dropped.
        list.clear()
        list.addAll(itemObj!!.itemSelectList!!)


        if (itemObj?.isShuffle == true) {
            list.shuffle()
        }
        binding.recyclerView.visibility = View.VISIBLE
        ItemView.setLayoutParams(binding.recyclerView, itemObj?.position?.tableView, width)
        adapter = ItemSelectAdapter(activity, list)
        adapter!!.setItemBackground(itemObj!!.itemBackground)
        adapter?.setItemBackgroundSelected(itemObj!!.itemBackgroundSelected)
        adapter?.setItemViewGamePostion(itemObj!!.position)
        adapter?.setWithRoot(width)



        //init gridLayoutManager
        val gridLayoutManager = GridLayoutManager(requireContext(), itemObj?.column ?: 1)


        try {
            itemObj?.position?.tableView?.topMargin?.let {
                // The spacing is a fraction of the width; for example, a topMargin of 0.02 with
                // width 1080 gives 21 px. The decoration is added only when none exists, so
                // calling updateUI again does not stack the spacing.
                val spaceInPixels = (it * width).toInt()

                val columnsNumber = itemObj?.column ?: 1
                val itemOffsetDecoration = SpacesItemDecorationV(spaceInPixels, columnsNumber)

                if (binding.recyclerView.itemDecorationCount == 0) {
                    binding.recyclerView.addItemDecoration(itemOffsetDecoration)
                }
            }
        } catch (e: Exception) {
        }

        binding.recyclerView?.layoutManager = gridLayoutManager
        binding.recyclerView?.adapter = adapter


        adapter!!.setOnItemClickListener(object : ItemSelectAdapter.OnItemClickListener {
            override fun onItemClick(item: ItemSelect, position: Int) {
                // Without a confirm button, a tap selects only that option and submits at once,
                // with no adapter refresh.
                if (!isShowButton) {
                    item.selected = true
                    for (i in 0..<list.size) {
                        if (i != position) {
                            list[i].selected = false
                        }
                    }
                    submitSend()
                } else if (multiSelect) {
                    item.selected = item.selected != true
                    adapter?.notifyItemChanged(position)
                } else {
                    item.selected = true
                    for (i in 0..<list.size) {
                        if (i != position) {
                            list[i].selected = false
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }

            // Left empty, so button taps inside an item have no effect here.
            override fun onButtonCLick(item: ItemSelect, position: Int) {
            }

        })

        // The swipe flags are 0, so items can only be dragged to reorder, never swiped away.
        if (isDrag == true) {
            val itemTouchHelper = getItemTouchHelper()
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        }
    }


    /**
     * IME_NULL comes from a hardware Enter key. Returning true consumes the action so the editor
     * does not handle it again.
     */
    fun initControl() {
        binding.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                GameUtils.hideKeyboard(context)

                submitSend()
                true
            } else {
                false
            }
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.buttonConfirm.setOnClickListener {
            submitSend()
        }
    }

    /**
     * Check order: the balance checks first, then the option selection, then the typed answer;
     * each failure shows a notice or toast and returns without sending.
     */
    private fun submitSend() {
        val itemUserGame = DBGameManager.itemUserGame

        // When the flag is set, the id and name of the shared DBGameManager user object are
        // overwritten: the id is a random number from 34000 to 36999 and the name is a random
        // two-part name from the lists.
        if (ConstantTT.IS_TEST_LOAD_SERVER) {
            itemUserGame?.id = (Random().nextInt(3000) + 34000).toString()
            val familyNames= listOf("Nguyen", "Tran", "Le", "Pham", "Hoang", "Vo", "Dang", "Bui", "Do", "Ngo")
            val givenNames = listOf("An", "Binh", "Cuong", "Dung", "Hieu", "Khanh", "Lam", "Minh", "Nam", "Phong", "Quang", "Son", "Tuan", "Viet")

             val familyName = familyNames.random()
             val givenName = givenNames.random()
            itemUserGame?.name=familyName+" "+givenName
        }

        // A missing sale value becomes -1 and turns the check off. For example, with saleChip 50
        // and a user chip of 30 the notice is shown. The salePrice check against amount works the
        // same way.
        val saleChip = itemObj?.saleChip ?: -1
        if (saleChip > 0 && itemUserGame?.chip != null && itemUserGame?.chip!! < saleChip) {
            setTextNotify("Số chip của bạn không đủ để tham gia!")
            GameUtils.hideKeyboard(context)
            return
        }
        val salePrice = itemObj?.salePrice ?: -1
        if (salePrice > 0 && itemUserGame?.amount != null && itemUserGame?.amount!! < salePrice) {
            setTextNotify("Tài khoản của bạn không đủ để tham gia!")
            GameUtils.hideKeyboard(context)
            return
        }

        // itemSocket is non-null here because initData dismisses otherwise. With no user,
        // itemUserGame?.id.toString() gives the text "null".
        var jsonObject: JSONObject = GameUtils.createJsonGame(
            itemSocket!!.type,
            "join",
            itemUserGame?.id.toString(),
            null,
            null,
            channel
        )

        // Stays null when the grid is hidden, so the payload then carries no option list.
        var listSubmit: ArrayList<ItemSelect>?=null;

        // In drag mode the whole list is sent in its dragged order. Otherwise only the selected
        // options are sent, each with its answer reset to "". An empty result stops the submit
        // with a toast.
        if (binding.recyclerView.isVisible) {
            if(isDrag == true){
                 listSubmit = list;
                for (userGame in list){
                }
            }else{
                listSubmit = arrayListOf();
                for (userGame in list){
                    if(userGame.selected==true){

                        userGame.answer="";
                        listSubmit.add(userGame);
                    }
                }
            }

            if (listSubmit?.isEmpty() ==true) {
                AppUtils.showToast(activity, "Bạn chưa chọn đáp án")
                return
            }
        }
        // A typed answer is trimmed and must not be empty. For numeric input all spaces are
        // removed as well.
        var answer = ""
        if (binding.editText?.visibility == View.VISIBLE) {
            answer = binding.editText.text.toString().trim()
            if (itemObj?.typeInput != null && itemObj?.typeInput == 1) {
                answer = answer.replace(" ", "")
            }
            if (answer.isEmpty()) {
                AppUtils.showToast(activity, "Vui lòng nhập đáp án")
                binding.editText.requestFocus()
                return
            }
        }

        // When there was no input box, the answer falls back to the saleChip value as text, or ""
        // when there is none.
        if (answer.isEmpty()) {
            answer = itemObj?.saleChip?.toString() ?: ""
        }
        // Without a user, the base JSON is sent with no "data" field.
        if (itemUserGame == null) {
            onCLickSubmitButtonListener?.onClick(jsonObject.toString(), answer)
            return
        }

        val user = ItemUserGame(
            itemUserGame.id.toString(),
            itemUserGame.name,
            itemUserGame.avatar,
            itemUserGame.chip,
            channel,
            answer,
            itemObj?.gameId,
            listSubmit
        )
        user.users_status=itemUserGame.users_status
        user.phone=itemUserGame.phone
        user.setDevice(context)

        // The user object goes through Gson to a JSON string and then into a JSONObject so that it
        // nests as an object under "data".
        val data: Any = try {
            val gson = Gson().toJson(user)
            JSONObject(gson)
        } catch (e: Exception) {
        }
        jsonObject.put("data", data)

        onCLickSubmitButtonListener?.onClick(jsonObject.toString(), answer)

        // The notice stays visible after sending, and while it shows, updateUI will not open the
        // keyboard.
        if(!ConstantTT.IS_TEST_LOAD_SERVER){
            setTextNotify("Bạn đã tham gia Minigame ${itemObj?.gameName ?: ""}")
        }
    }

    /**
     * The timer is cancelled first so that a pending tick cannot post to the view after dismissal.
     * The listener is told before the superclass handles the dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        timer?.cancel()
        GameUtils.hideKeyboard(context)
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Counts up once per second on the UI thread. The value is shown before it is incremented, so
     * the first tick shows timeStartSecond.
     */
    fun startCountUp(timeStartSecond: Long) {
        var timeCount = timeStartSecond
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    binding.textTimeCountDown.text = AppUtils.convertSecondsToMmSs(timeCount)
                    timeCount++
                }
            }
        }, 0, 1000L) // 1000 milliseconds = 1 second
    }

    /**
     * The timer thread and the posted lambdas share timeRemaining. For example, with a countDown
     * of 3 the text shows 3, 2, 1 and 0 at 0 to 3 seconds; at 4 seconds the value is -1 and the
     * sheet dismisses, which cancels the timer in onDismiss.
     */
    fun startCountDown(timeSeconds: Long) {
        timer?.cancel()
        var timeRemaining: Long = timeSeconds
        // The first value is posted right away so that the text is filled before the timer's first
        // tick.
        binding.textTimeCountDown?.post {
            binding.textTimeCountDown?.text = AppUtils.convertSecondsToMmSs(timeRemaining)
            binding.textTimeCountDown?.visibility = View.VISIBLE

        }



        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                if (timeRemaining >= 0) {
                    // The value is copied before the decrement so that the posted lambda shows the
                    // second being counted down, not the next one.
                    val element = timeRemaining
                    binding.textTimeCountDown?.post {
                        binding.textTimeCountDown?.text = AppUtils.convertSecondsToMmSs(element)
                    }
                    timeRemaining--
                } else {
                    // Time has run out, close the dialog.
                    activity?.runOnUiThread {
                        try {
                            dismiss()
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }

        timer?.schedule(timerTask, 0, 1000) // 1000 milliseconds = 1 second
    }


    private fun getItemTouchHelper(): ItemTouchHelper {
        // With more than one column, items can be dragged in four directions; a single column
        // allows only up and down.
        val column = itemSocket?.itemMultiGame?.column ?: 1
        val items = if (column > 1) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        val callback = object : ItemTouchHelper.SimpleCallback(items, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // bindingAdapterPosition gives the item's position in the adapter while the drag
                // is in progress.
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition

                // Move the item in your data source and notify the adapter
                adapter?.moveItem(fromPosition, toPosition)
                adapter?.notifyItemMoved(fromPosition, toPosition)

                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping is not supported
            }

            // After the item is dropped, the whole grid is redrawn.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Notify the adapter that the data set has changed after dragging is completed
                try {
                    adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                }
            }
        }
        return ItemTouchHelper(callback)
    }


    /**
     * Moves the root's bottom margin to follow the keyboard. For example, a keyboard height of 800
     * with spacer views of 40 and 60 gives a margin of 700. A height of 0 restores the stored
     * original margin.
     */
    private fun initHeightProvider() {
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        keyboardHeightProvider?.addKeyboardListener(
                object : KeyboardHeightProvider.KeyboardListener {
                    override fun onHeightChanged(height: Int) {
                        Loggers.e("Height", " " + height + "/" + bottomMargin)
                        // The check is skipped once the fragment is detached, but the binding is
                        // still read here.
                        if (!isDetached) {
                            if (bottomMargin == -123 && binding.layoutRoot != null) {
                                bottomMargin =
                                    if (binding.layoutRoot?.layoutParams is MarginLayoutParams) {
                                        (binding.layoutRoot?.layoutParams as MarginLayoutParams?)!!.bottomMargin
                                    } else {
                                        0
                                    }
                            }

                            val spaceBottomHeight =
                                if (binding.viewSpaceBottomEdit != null) binding.viewSpaceBottomEdit?.height else 0
                            val spaceBottomHeight1 =
                                if (binding.viewSpaceBottomContainer != null) binding.viewSpaceBottomContainer?.height else 0



                            Loggers.e(
                                "Height", " " + height + "/" + bottomMargin
                                        + "spaceBottomHeight:" + spaceBottomHeight + " / spaceBottomHeight1:" + spaceBottomHeight1
                            )


                            var h =
                                if (height > 0) (height - (spaceBottomHeight
                                    ?: 0) - (spaceBottomHeight1 ?: 0)) else bottomMargin
                            Loggers.e("Height", " h:" + h + "/" + bottomMargin)
                            if (binding.layoutRoot?.layoutParams is MarginLayoutParams) {
                                (binding.layoutRoot!!.layoutParams as MarginLayoutParams).bottomMargin = h
                            }
                        }
                    }
                })
    }

    /**
     * msg must not be null. The text is shown as HTML and focus leaves the input so that the
     * typing cursor no longer shows.
     */
    fun setTextNotify(msg: String?) {
        if (binding.textNotify != null) {
            binding.textNotify?.visibility = View.VISIBLE
            binding.textNotify?.text = AppUtils.getHtmlFormat(msg!!)

            binding?.editText?.clearFocus()
        }
    }

    /**
     * Hides the notice and empties its text, which lets updateUI open the keyboard again.
     */
    fun clearTextNotify() {
        if (binding.textNotify != null) {
            binding.textNotify?.visibility = View.GONE
            binding.textNotify?.text = ""

        }
    }

    /**
     * Receives the serialized "join" JSON and the answer text that submitSend built.
     */
    interface OnCLickSubmitButtonListener {
        fun onClick(dataSubmit: String, answer: String)
    }
}
