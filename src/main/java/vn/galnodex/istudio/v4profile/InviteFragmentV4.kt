/*
 * Shows the user's invite screen: a referral code taken from the stored phone number, invite and
 * chip totals, and a list of referral policies. Setup starts in onViewCreated, goes through
 * checkRefresh and init, and runs initUI, initData and initControl in that order. initData fills
 * in cached values at once, then getData replaces the totals and builds the policy list from a
 * server response handled on the main thread. The isViewCreated and isTabSelected flags and the
 * nullable binding decide whether setup and late callbacks may touch the views.
 */
package vn.galnodex.istudio.v4profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentProfileInviteV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.ItemV4

class InviteFragmentV4 : Fragment() {
    private var _binding: FragmentProfileInviteV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; late callbacks check _binding instead of
     * using this getter.
     */
    private val binding get() = _binding!!

    var myHttpRequestUploadImage: MyHttpRequest? = null
    var myHttpRequestUpdateProfile: MyHttpRequest? = null

    /**
     * Reloaded from DBManager on each invite tap; initData reads into its own local variable
     * instead.
     */
    var itemUser: ItemUser? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProfileInviteV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()

        // Refreshes unless the flag is explicitly false: with no arguments the safe call yields
        // null, and null != false is true.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) != false) {
            checkRefresh()
        }
    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // Polls again every second on the main thread until onViewCreated has set the flag.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { checkRefresh() }, 1000)
            return
        }

        init()
    }

    var isTabSelected: Boolean = false
    var isViewCreated: Boolean = false
    fun init() {
        // Runs the UI, data and control setup at most once per view, however many times
        // checkRefresh fires.
        if (isTabSelected) return
        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        // getBoolean without a default gives false when the key is absent, so fragments built
        // outside newInstance hide the action bar and top space.
        val hasActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR") ?: false
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE") ?: false

        if (hasActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }

        // Top spacing goes on the action bar when the back button shows, otherwise on the scroll
        // view; initUI passes null when top space is off.
        val viewTopMargin = if (binding.buttonBack.visibility == View.VISIBLE) binding.layoutActionbar else binding.scrollView

        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) viewTopMargin else null, false)
    }

    fun initData() {
        val itemUser = DBManager.getItemUser()
        binding.textChip.text = TextUtil.formatPoint(itemUser?.chip ?: 0)
        // The layout title carries a fixed brand name that is swapped for this app's name
        binding.textTitleInvite.text = binding.textTitleInvite.text.toString().replace("Tuongtac.tv", context?.resources?.getString(R.string.app_name) ?: "")
        // These cached values are placeholders that getData overwrites once the server answers.
        binding.textInviteCount.text = itemUser?.shareCount ?: "000"
        binding.textPhone.text = itemUser?.phone.toString()

        getData()
    }

    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null

    fun getData() {
        // The dialog is dismissed inside the response callback, on success and on failure alike.
        val pd = GeneralUtils.showLoadingDialog(activity, false, null, null)

        ServiceManager.getListInvite(activity, null, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                val handler = Handler(Looper.getMainLooper())
                // The listener may be called off the main thread, so all view work is posted to
                // the main looper.
                handler.post {
                    pd?.dismiss()

                    if (!isSuccess) {
                        GeneralUtils.showToast(activity, message)
                        return@post
                    }

                    // The view may have been destroyed while the request was in flight; the dialog
                    // is still dismissed above.
                    if (_binding == null) return@post

                    val resultString = JsonParser.getString(responseString, "result")
                    // referer_policies holds a JSON array as a string, which is parsed into ItemV4
                    // objects below.
                    val referer_policies = JsonParser.getString(resultString, "referer_policies")
                    val users_sum_chip = JsonParser.getInt(resultString, "users_sum_chip")
                    val users_count = JsonParser.getInt(resultString, "users_count")

                    binding.textInviteCount.text = TextUtil.formatIndex(users_count)
                    binding.textChip.text = TextUtil.formatIndex(users_sum_chip)

                    val listType = object : TypeToken<ArrayList<ItemV4>>() {}.type
                    var list: ArrayList<ItemV4>? = null
                    try {
                        // A malformed array leaves list null, so initAdapter returns and the list
                        // stays unset.
                        list = GeneralUtils.getGson().fromJson(referer_policies, listType)
                    } catch (ex: Exception) {
                    }

                    initAdapter(list)
                }
            }
        })
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.buttonCopy.setOnClickListener {
            // The displayed phone number is what the user copies as their referral code.
            GeneralUtils.coppyToClipboard(activity, binding.textPhone.text.toString())
            GeneralUtils.showToast(activity, "Sao chép thành công")
        }

        binding.layoutInviteCount.setOnClickListener { }

        binding.layoutChip.setOnClickListener {
            GeneralUtils.showHistory(activity, false)
        }

        binding.buttonInvite.setOnClickListener {
            // Reads the user again on each tap so the shared code matches what is stored now.
            itemUser = DBManager.getItemUser()
            itemUser ?: return@setOnClickListener

            // The phone number doubles as the referral code, sent with the app name and both store
            // links.
            val message1 =
                    "Mã giới thiệu của tôi là ${itemUser?.phone}. Vui lòng nhập mã này vào app ${getString(R.string.app_name)} để nhận quà! Link tải app Android: ${Constant.LINK_APP_ANDROID}, app IOS ${Constant.LINK_APP_IOS}"

            GeneralUtils.shareApp(activity, message1)
        }
    }

    override fun onDestroy() {
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()

        super.onDestroy()
    }

    fun initAdapter(list: ArrayList<ItemV4>?) {
        // An empty list also returns here, because firstOrNull gives null.
        if (list == null || list.firstOrNull() == null) return
        val context = requireContext()

        val layoutManager = LinearLayoutManager(context)
        val adapter = ItemPolicyAdapter(context, list)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing the flag lets init run again when a new view is created for this fragment.
        isTabSelected = false
    }

    companion object {
        fun newInstance(isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true): InviteFragmentV4 {
            val mFragment = InviteFragmentV4()
            val args = Bundle()
            // A null argument becomes true, so every key is always present for onViewCreated and
            // initUI to read.
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            mFragment.arguments = args

            return mFragment
        }

    }

}
