/*
 * Shows a paged, scrolling list of comments for one channel, lets a logged-in user post new ones
 * and keeps the list live through socket messages. After the view is created, initUI attaches the
 * keyboard-height listener, initData sets input visibility and loads page 1 through getData, and
 * initControl wires the buttons. getData and initAdapter share itemList, page, isLoading and
 * loadMoreAble: dragging near the top requests the next page, and each response is placed in front
 * of the list. The "comment" socket listener is attached in onResume and removed in onPause.
 * Incoming comments are appended, and "reload" messages restart paging from page 1.
 */
package vn.galnodex.istudio.gameShow.comment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.service.SocketIOManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentInteractiveCommentV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.go.dradevia.util.KeyboardHeightProvider

class InteractiveCommentFragmentV4 : Fragment() {
    private var _binding : FragmentInteractiveCommentV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the async callbacks check
     * _binding before using it.
     */
    private val binding get() = _binding!!
    var itemCommentUser: ItemCommentUser?=null
    var itemUser: ItemUser? = null
    var adapter:ItemCommentAdapterV4?=null
    /**
     * Sent with every request and compared with the channel of each incoming socket message;
     * messages for another channel are dropped.
     */
    var channel = ConstantTT.CHANEL_KEY
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    var currentfragment: BottomSheetDialogFragment? = null
    /**
     * Null means updateUI falls back to the interactive config's commentable flag.
     */
    var commentable: Boolean? =true
    var savedInstanceState: Bundle?=null
    /**
     * The first onResume skips reloadData because onViewCreated has already requested page 1.
     */
    var isFirtResume = true
    var isResult =true
    /**
     * Page 1 replaces itemList; higher pages are put in front of the existing items.
     */
    var page=1
    /**
     * Blocks overlapping getData calls; cleared by the current request's response or by
     * reloadData.
     */
    var isLoading=false
    var limit=15
    /**
     * Set to false once a page returns fewer than limit items, which stops further load-more
     * requests.
     */
    var loadMoreAble =true

    var itemList = ArrayList<ItemComment>()
    var ID_SAVE = ""
    /**
     * When true, each adapter refresh jumps to the last item; page 1 sets it, and dragging
     * recomputes it.
     */
    var isScrollBottom = true
    var isShow = false
    /**
     * Last state from onScrollStateChanged; -1 until the first change. Load-more only fires while
     * it equals SCROLL_STATE_DRAGGING.
     */
    var scrollState=-1
    // words that make a comment rejected
    val bannedWords:Array<String> = arrayOf("lồn","fuck","buồi","cứt","pussy","penis","nứng","bitch","đĩ","cặc","đụ","địt","clgt","đm","đéo","đái","cmm","vkl")
    private var minHeight=0
    /**
     * Absolute value of the last non-positive keyboard height reported, added to the margin the
     * next time the keyboard opens.
     */
    private var addKeyboarHeight=0
    /**
     * Original bottom margin of layoutInput, captured on the first keyboard event; -1 means not
     * yet captured.
     */
    var bottomMargin =-1
    var isOnScreen= false
    var myHttpRequest: MyHttpRequest?=null
    private var popupFragment: DialogFragment? = null
    /**
     * Each getData increments it and its response compares against it, so only the latest request
     * is applied. Example: a load-more holds id 3, then reloadData issues id 4, and the id-3
     * response is ignored.
     */
    private var requestId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInteractiveCommentV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        initUI()
        // Runs before the adapter is built so that itemUser is set for the adapter's user id and
        // the admin check.
        initData()
        initControl()
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.onResume()
        if (isFirtResume){
            isFirtResume =false
        } else {
           reloadData()
        }
        // addEventListener removes any earlier "comment" listener first, so only one stays
        // registered across resumes.
        addEventListener()
    }

    private fun initUI() {
        initHeightProvider()

    }

    private fun initData() {
        updateUI()
        setData()
        initAdapter()
    }

    fun setData() {
        getData()
    }
    /**
     * Returns true when the back press was used to dismiss a visible bottom sheet, and false
     * otherwise.
     */
    fun back():Boolean{
        if(currentfragment!=null && currentfragment?.isVisible==true){
            currentfragment?.dismiss()
            return true
        }
        return false
    }
    private fun initControl() {
        binding.buttonSend.setOnClickListener {
            comment()
        }
        // Every editor action hides the keyboard and is reported as handled; only IME_NULL, SEND
        // and DONE post the comment.
        binding.editMessage.setOnEditorActionListener { _, i, keyEvent ->
            if (i==EditorInfo.IME_NULL||i==EditorInfo.IME_ACTION_SEND||i==EditorInfo.IME_ACTION_DONE){
                comment()
            }
            GeneralUtils.hideKeyboard(activity)
            true
        }
        binding.recyclerView.setOnClickListener {
            GeneralUtils.hideKeyboard(context)
        }
        binding.buttonLogin.setOnClickListener {
            GeneralUtils.showLogin(activity)
        }
        binding.buttonEmoji.setOnClickListener {
        }
    }

    private fun handleSelection() {
        // Puts the cursor at the end of the current text.
        val length = binding.editMessage.text.length
        var selection = if (length < 0) {
            0
        } else {
            length
        }
        binding.editMessage.setSelection(selection)
    }

    /**
     * Fetches page `page` with `limit` items. While one request is pending, further calls return
     * at once.
     */
    fun getData(){
        if (isLoading){
            return
        }
        isLoading =true
        val reqId = ++requestId
        ServiceManager.getCommentGame(
            activity,
            page,
            limit,object : ServiceManager.OnCommentRequestListener{
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemList: ArrayList<ItemComment>?,
                    responseString: String?,
                    background: String?
                ) {
                    // The stale check comes before isLoading is cleared, so a superseded response
                    // cannot release the newer request's guard.
                    if (reqId != requestId) return
                    isLoading =false
                    if (_binding == null) return
                    // On a null list, itemList, page and loadMoreAble stay unchanged and only
                    // isLoading is cleared.
                    if (itemList != null) {
                        if (page==1){
                            isScrollBottom = true
                            this@InteractiveCommentFragmentV4.itemList.clear()
                        }
                        // older comments arrive later and go in front of the current ones
                        this@InteractiveCommentFragmentV4.itemList.reverse()
                        // Between the two reverses, the page is inserted in reverse order ahead of
                        // the existing items: existing [C, D] plus page [x, y] gives [y, x, C, D].
                        this@InteractiveCommentFragmentV4.itemList.addAll(itemList)
                        this@InteractiveCommentFragmentV4.itemList.reverse()

                        // Posted so the refresh runs on the main thread after pending layout; the
                        // view may be gone by then, hence the check.
                        binding.recyclerView?.post {
                            if (_binding == null) return@post
                            initAdapter()
                            if (page>1){
                                try {
                                    // Keeps the view near where the user was after items are
                                    // prepended. Example: 15 new items with 8 children shown gives
                                    // position 21; the result never drops below 0.
                                    binding.recyclerView.scrollToPosition(Math.max(itemList.size - 2 +  (binding.recyclerView.layoutManager?.childCount ?: 0), 0))
                                } catch (e: Exception) {
                                }
                            }
                        }
                        //here check to prevent call again when only reach top and no more data in next page
                        if (itemList.size<limit) {
                            loadMoreAble = false
                        }
                    }
                }
            }, channel)

    }
    private fun stopService(){
        myHttpRequest?.cancel()
    }
    private fun runDelay(runable: Runnable, timeDelayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed(
            runable,
            timeDelayMs
        )
    }
    private fun runHandler(runable: Runnable) {
        Handler(Looper.getMainLooper()).post(
            runable
        )
    }

    override fun onStop() {
        try {
            // Exceptions from dismiss are ignored so that super.onStop is always reached.
            popupFragment?.dismiss()
        } catch (e: Exception) {
        }
        super.onStop()
    }
    override fun onDestroyView() {
        stopService()
        super.onDestroyView()
        // Clearing adapter makes the next onViewCreated build a new adapter for the new
        // RecyclerView instead of only notifying the old one.
        _binding = null
        adapter = null
    }

    override fun onPause() {
        // Socket comments are not applied while paused; the next onResume calls reloadData to
        // catch up.
        isOnScreen= false
        keyboardHeightProvider?.onPause()
        removeEventLisTenner()
        super.onPause()
    }

    /**
     * The first call per view builds the adapter, layout manager, admin click handlers and scroll
     * listener; later calls only notify and, if isScrollBottom, scroll to the end.
     */
    fun initAdapter(){
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
            if (isScrollBottom)
                scrollToBottom()
            return
        }
        // The adapter gets this same itemList, so later changes show after notifyDataSetChanged.
        // With no user, the id string is "null".
        adapter = ItemCommentAdapterV4(
            requireContext(), itemList, itemUser?.id.toString())
        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        scrollToBottom()
        // Only admins get handlers: a long press opens the delete/block dialog, and a tap toasts
        // the author's id.
        if("admin".equals(itemUser?.role)){
            if (adapter != null) {
                adapter!!.setOnItemClickListener(object : ItemCommentAdapterV4.OnItemClickListener {
                    override fun onLongClick(item: ItemComment, position: Int) {
                        showAlertDialog(activity, item)
                    }

                    override fun onClick(item: ItemComment, position: Int) {
                        GeneralUtils.showToast(
                            activity, item.user?.id)
                    }
                })
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load-more needs no pending request, more pages available and an active drag, so
                // programmatic scrolls never trigger it.
                if (!isLoading){
                    if (loadMoreAble) {
                        if (scrollState==RecyclerView.SCROLL_STATE_DRAGGING) {
                            val visibleItemCount = linearLayoutManager.childCount
                            val pastVisibleItems: Int = linearLayoutManager.findFirstVisibleItemPosition()
                            val totalItemCount: Int = linearLayoutManager.itemCount
                            Loggers.e("RCVSCROLLMESS", "visibleItemCount:" + visibleItemCount + " firstVisible:" + pastVisibleItems + " totalItem:" + totalItemCount)

                            // Example: 8 visible, first at 40, total 50 gives 48 >= 49, false;
                            // with the first at 42 it gives 50 >= 49, true.
                            isScrollBottom = visibleItemCount + pastVisibleItems >= totalItemCount - 1
                            // Reaching the first three items requests the next older page.
                            if (pastVisibleItems < 3) {
                                page++
                                getData()
                            }
                        }
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }
        })
    }
    /**
     * Neutral deletes the comment, negative blocks its author from commenting, positive only
     * closes. After a delete response, whether or not isSuccess, a "reload" message goes to the
     * channel so listening clients refetch page 1.
     */
    fun showAlertDialog(activity: Activity?, item: ItemComment?) {
        if (item==null)
            return
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Bạn có muốn xóa tin nhắn này không?")

        builder.setNeutralButton("Xóa",
            DialogInterface.OnClickListener { dialog, id ->
                activity.let { ServiceManager.deleteCommentGame(it,item.id,object :ServiceManager.OnBaseRequestListener{
                    override fun onResponse(
                        isSuccess: Boolean,
                        message: String?,
                        responseString: String?
                    ) {
                        val obj = GeneralUtils.createJsonGame("comment", "reload", null, null,null,channel)
                        GeneralUtils.sendMessageSocket("comment", obj.toString())
                    }

                })  }
            })
        builder.setNegativeButton("Chặn comment",
            DialogInterface.OnClickListener { dialog, id ->
                ServiceManager.requestSetCommentable(activity, item.user?.id, false, object : ServiceManager.OnBaseRequestListener {
                    override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                        GeneralUtils.showToast(activity, message)
                    }
                })
            })
        builder.setPositiveButton("Hủy",
            DialogInterface.OnClickListener { dialog, id ->
                // User cancelled the dialog

            })

        val dialog = builder.create()
        dialog.show()
        // getButton returns null until the dialog is shown, so the colours are set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.GRAY)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.RED)
    }


    /**
     * Both sides are NFD-normalized so composed and decomposed accented forms match. The match is
     * a case-insensitive substring, so a listed word inside a longer word also rejects the
     * message.
     */
    private fun isEnableContent(msg: String): Boolean {
        val normalizedMessage = Normalizer.normalize(msg, Normalizer.Form.NFD)
        for (s in bannedWords){
            val normalizedWord = Normalizer.normalize(s, Normalizer.Form.NFD)
            if (normalizedMessage.contains(normalizedWord, ignoreCase = true)){
                return false
            }
        }
        return true
    }
    /**
     * An empty or rejected message shows a toast and stays in the field; otherwise the field is
     * cleared before sending.
     */
    private fun comment(){
        val msg = binding.editMessage.text.toString().trim()
        if (msg.isEmpty() || !isEnableContent(msg)) {
            GeneralUtils.showToast(activity,R.string.msg_comment_invalid)
            return
        }
        //clear edittext
        binding.editMessage.setText("")
        addItemComment(msg)
    }
    /**
     * Builds the sender from DBManager on first use. With no stored user it returns silently,
     * after the field has already been cleared. Otherwise it broadcasts the comment on the socket
     * with id "0" and the local time, then saves it to the server.
     */
    private fun sendSocket(msg:String){
        if (itemCommentUser == null) {
            loadItemCommentUser()
        }
        if (itemCommentUser == null) {
            return
        }
        val itemComment = ItemComment("0",itemCommentUser, msg,null,getCurrentDateString())
        //add to socket
        val obj = GeneralUtils.createJsonGame("comment", "comment", null, null,null,channel)
        obj.put("data", JsonParser.getJsonObject(GeneralUtils.gson.toJson(itemComment)))
        GeneralUtils.sendMessageSocket("comment", obj.toString())
        //add to data server
        ServiceManager.addCommentGame(activity,msg,null,null,channel)
    }
    private fun addItemComment(msg: String){
        if (msg.isNotEmpty()) {
            sendSocket(msg)
        }
    }

    /**
     * Gives 24-hour time, a space, then day/month/year; the English locale keeps the digits ASCII.
     */
    fun getCurrentDateString(): String {
        // create Date object
        val date = Date()
        val formatter = SimpleDateFormat("HH:mm' 'dd/MM/yyyy",Locale.ENGLISH)
        return formatter.format(date)
    }
    /**
     * The item is appended even when detached; the refresh is posted so it runs after pending
     * layout.
     */
    fun addItemComment(item: ItemComment){
        itemList.add(item)
        if (isDetached){
            return
        }
        binding.recyclerView?.let { it.post {
            initAdapter()
            }
        }
    }
    fun scrollToBottom(){
        try{
            // An empty adapter gives position -1; any exception is ignored.
            if(adapter!=null) binding.recyclerView?.layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
        }catch (e:Exception){

        }

    }


    /**
     * Moves the input bar up while the keyboard is open and back down when it closes; it does
     * nothing while the bar is hidden.
     */
    private fun initHeightProvider() {
        keyboardHeightProvider =
            KeyboardHeightProvider(requireActivity())
        keyboardHeightProvider?.addKeyboardListener(object : KeyboardHeightProvider.KeyboardListener {
            override fun onHeightChanged(height: Int) {
                if (isDetached) return
                if (binding.layoutInput?.visibility!=View.VISIBLE){
                    return
                }
                Loggers.e("keyboardHeightProvider", "bottomMargin = ${bottomMargin}, height = ${height}")
                if (binding.layoutInput==null) return
                var layoutParam = binding.layoutInput?.layoutParams
                var layoutParamInput: ConstraintLayout.LayoutParams = layoutParam as ConstraintLayout.LayoutParams
                Loggers.e("keyboardHeightProvider", "bottomMargin2 = ${layoutParamInput.bottomMargin}, height = ${height}")

                if (bottomMargin < 0) {
                    bottomMargin = layoutParamInput.bottomMargin
                }
                // A non-positive height means the keyboard is closed: the original margin is
                // restored and any negative reading is kept as a positive offset.
                if (height<=0){
                    addKeyboarHeight = height
                    if (addKeyboarHeight<0)
                        addKeyboarHeight = addKeyboarHeight*-1
                    layoutParamInput.bottomMargin = bottomMargin
                }
                else{
                    // Example: base 0, height 800, offset 0 and a tab bar of 150 px give a bottom
                    // margin of 650.
                    layoutParamInput.bottomMargin = bottomMargin+height+addKeyboarHeight - GeneralUtils.convertDpToPixel(Constant.HEIGHT_TAB_BAR_BOTTOM_DP,
                        context!!
                    ).toInt()
                }
                Loggers.e("keyboardHeightProvider", "bottomMargin = ${layoutParamInput.bottomMargin}, height = ${height}, addKeyboarHeight = ${addKeyboarHeight}")
                // Reassigning the params makes the bar re-layout with the new margin.
                binding.layoutInput?.layoutParams=layoutParamInput

                scrollToBottom()
            }
        })
    }



    private fun addEventListener() {
        removeEventLisTenner()
        GeneralUtils.addEventSocket("comment",object :SocketIOManager.OnMessageListener{
            override fun onMessage(message: String) {

                Loggers.e("socketManager", "comment_message:" + message)
                handleSocketComment(message)
            }
        })

    }


    private fun removeEventLisTenner() {
        GeneralUtils.removeEventSocket("comment")

    }

    private fun handleSocketComment(response: String) {
        // Messages are dropped if they do not parse, belong to another channel or are not of type
        // "comment".
        val item: ItemSocket? = JsonParser.parseItemSocket(response)
        if (item==null)
            return
        if (channel != item.channel){
            return
        }
        if ("comment" != item.type)
            return

        // In test mode, only admins process live comment messages.
        if (Constant.IS_TEST &&!"admin".equals(itemUser?.role))
            return
        val key = item.key
        if ("comment".equals(key)) {
            val comment: ItemComment? =GeneralUtils.gson.fromJson(item.data, ItemComment::class.java)
            if (comment==null)
                return
            addItemComment(comment)
        }else if("reload".equals(key)){
            reloadData()
        }
    }

    /**
     * isLoading is forced false so the request is sent even while another is pending; requestId
     * then discards the older response.
     */
    private fun reloadData() {
        page = 1
        isLoading =false
        loadMoreAble = true
        getData()
    }



    /**
     * Returns true when no stored user exists, and false after itemUser and itemCommentUser are
     * set.
     */
    private fun loadItemCommentUser(): Boolean {
        val user = DBManager.itemUser
        if (user==null)
            return true
        this.itemUser= user
        this.itemCommentUser= ItemCommentUser(itemUser!!.id.toString(), itemUser!!.fullname, itemUser!!.avatar, itemUser!!.email)
        return false
    }

    /**
     * The argument always overwrites commentable. Without a user, the login button shows and input
     * is hidden. With a user, input is hidden if the user's flag is false, the argument is false,
     * or the argument is null and the config flag is false.
     */
    fun updateUI(commentable:Boolean? = null) {
        this.commentable=commentable
        this.itemUser= DBManager.itemUser
        if (itemUser!=null){
            binding.layoutBottomButton?.visibility = View.GONE
            if (itemUser?.commentable==false||(commentable==null&& DBGameManager.itemInteractiveConfig?.commentable==false) || commentable==false)
                binding.layoutInput?.visibility = View.GONE
            else {
                // Only for one specific channel key, the input bar's bottom margin is set to 24
                // dp; the login button gets 12 dp in the branch below.
                if ("galnodex"==ConstantTT.CHANEL_KEY && context!=null ) {
                    val bottomMargin = GeneralUtils.convertDpToPixel(24f,requireContext()).toInt()
                    var layoutParam = binding.layoutInput?.layoutParams
                    var layoutParamLogin: ConstraintLayout.LayoutParams? =
                        if (layoutParam is ConstraintLayout.LayoutParams) {
                            layoutParam as ConstraintLayout.LayoutParams
                        } else null
                    layoutParamLogin?.bottomMargin = bottomMargin
                }
                binding.layoutInput?.visibility = View.VISIBLE
            }
        }else{
            binding.layoutBottomButton?.visibility = View.VISIBLE
            binding.layoutInput?.visibility = View.GONE

            if ("galnodex"==ConstantTT.CHANEL_KEY && context!=null) {
                val bottomMargin = GeneralUtils.convertDpToPixel(12f, requireContext()).toInt()
                var layoutParam = binding.layoutBottomButton?.layoutParams
                var layoutParamLogin: ConstraintLayout.LayoutParams? =
                    if (layoutParam is ConstraintLayout.LayoutParams) {
                        layoutParam as ConstraintLayout.LayoutParams
                    } else null
                layoutParamLogin?.bottomMargin = bottomMargin
            }
        }
    }

}
