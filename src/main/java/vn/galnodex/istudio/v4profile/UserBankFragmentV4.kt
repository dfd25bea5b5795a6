package vn.galnodex.istudio.v4profile

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserBankV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

/**
 * The user's bank accounts (the profile's "Tài khoản ngân hàng" row, and the account picker of a
 * cash-back review): GET v4/user-bank, with an add button (AddAccountBankFragmentV4).
 *
 * A tap on an account goes to the host's listener when one is set and the screen picks
 * (isBackWhenSelect, the default); otherwise it opens the account's actions
 * (ActionItemUserBankFragmentV4): edit (AddAccountBankFragmentV4 with the account), make it the
 * default (POST v4/user-bank/update with is_default 1) or delete it (POST v4/user-bank/delete, after
 * a confirmation). The list is read again after each change.
 *
 * Shown in GeneralActivityV4's frame it is a plain screen; shown as a sheet its height can be
 * limited (height in px). Back closes whichever it is.
 */
class UserBankFragmentV4 : BottomSheetDialogFragment() {

    companion object {
        /**
         * code: the id of the account shown as chosen (unused by the list itself, kept with the
         * arguments); height: the sheet's height in px (null or 0 or less: the layout's);
         * isShowActionBar: null shows it; isLightTextStatus: null keeps the status bar's text.
         */
        fun newInstance(
            code: String? = null,
            height: Int? = null,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null,
            isBackWhenSelect: Boolean? = true
        ): UserBankFragmentV4 = UserBankFragmentV4().apply {
            arguments = Bundle().apply {
                putString("data", code)
                putInt("height", height ?: -1)
                putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
                if (isLightTextStatus != null) putBoolean("IS_LIGHT_TEXT_STATUS", isLightTextStatus)
                putBoolean("IS_BACK_WHEN_SELECT", isBackWhenSelect ?: true)
            }
        }
    }

    private var _binding: FragmentUserBankV4Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    var itemList = ArrayList<ItemUserBankV4>()
    var adapter: ItemUserBankAdapterV4? = null
    private var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null
    private var myHttpRequest: MyHttpRequest? = null
    private var loading: Dialog? = null
    private var heightViewGroup = -1
    private var isBackWhenSelect = true

    /**
     * The host's listener for a picked account.
     */
    fun setOnClickListener(onClickListener: ItemUserBankAdapterV4.OnItemClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserBankV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        initUI()
        initControl()
        getData()
    }

    private fun initUI() {
        val bundle = arguments
        heightViewGroup = bundle?.getInt("height", -1) ?: -1
        isBackWhenSelect = bundle?.getBoolean("IS_BACK_WHEN_SELECT", true) ?: true
        if (heightViewGroup > 0) {
            // Before the sheet holds the view it has no layout params yet; the sheet keeps these.
            val params = binding.layoutRoot.layoutParams
            if (params != null) params.height = heightViewGroup
            else binding.layoutRoot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightViewGroup)
        }
        val isShowActionBar = bundle?.getBoolean("IS_SHOW_ACTION_BAR", true) ?: true
        binding.layoutActionbar.root.visibility = if (isShowActionBar) View.VISIBLE else View.GONE
        binding.layoutActionbar.textTitleActionBar.text = getString(R.string.user_bank)
        // As a screen of its own the action bar sits under the transparent status bar; as a sheet
        // the host's window is left as it is.
        if (!showsDialog) GeneralUtils.setFullStatusTransparent(activity, binding.layoutActionbar.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun initControl() {
        binding.layoutActionbar.buttonBack.setOnClickListener { close() }
        binding.buttonAdd.setOnClickListener { showAddAccount(null) }
        binding.textNotify.setOnClickListener {
            if (DBManager.getItemUser() == null) GeneralUtils.showLogin(activity) else getData()
        }
        binding.layoutRefresh.setOnRefreshListener { getData() }
    }

    override fun onResume() {
        super.onResume()
        if (arguments?.containsKey("IS_LIGHT_TEXT_STATUS") == true) {
            GeneralUtils.setTextStatusBars(activity, arguments?.getBoolean("IS_LIGHT_TEXT_STATUS") ?: false)
        }
        // Back from the login screen with a user and nothing shown yet: load the list.
        if (itemList.isEmpty() && myHttpRequest == null && DBManager.getItemUser() != null &&
            _binding?.textNotify?.visibility == View.VISIBLE
        ) getData()
    }

    /**
     * Closes the sheet, or goes back when the list is a screen of its own.
     */
    fun close() {
        if (showsDialog) dismiss() else activity?.onBackPressed()
    }

    fun getData() {
        _binding ?: return
        binding.layoutRefresh.isRefreshing = false
        if (DBManager.getItemUser() == null) {
            showNotify(getString(R.string.msg_require_login))
            return
        }
        myHttpRequest?.cancel()
        binding.textNotify.visibility = View.GONE
        if (itemList.isEmpty()) binding.progressBar.visibility = View.VISIBLE
        myHttpRequest = ServiceManager.getListUserBank(activity, object : ServiceManager.OnUserBankRequestListener {
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemList: ArrayList<ItemUserBankV4>?,
                responseString: String?,
                background: String?
            ) {
                Handler(Looper.getMainLooper()).post {
                    myHttpRequest = null
                    if (_binding == null) return@post
                    binding.progressBar.visibility = View.GONE
                    if (!isSuccess) {
                        showNotify(if (message.isNullOrEmpty()) getString(R.string.msg_network_error) else message)
                        return@post
                    }
                    this@UserBankFragmentV4.itemList.clear()
                    itemList?.let { this@UserBankFragmentV4.itemList.addAll(it) }
                    initAdapter()
                    if (this@UserBankFragmentV4.itemList.isEmpty()) showNotify(getString(R.string.msg_user_bank_empty))
                }
            }
        })
    }

    private fun initAdapter() {
        // The adapter is made anew for each answer, around the list it shows.
        adapter = ItemUserBankAdapterV4(requireContext(), itemList)
        adapter?.setOnItemClickListener(object : ItemUserBankAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemUserBankV4, position: Int) {
                if (isBackWhenSelect && onClickListener != null) {
                    onClickListener?.onClick(itemObject, position)
                } else {
                    showActions(itemObject)
                }
            }
        })
        binding.recyclerView.adapter = adapter
    }

    private fun showNotify(text: String?) {
        _binding ?: return
        binding.progressBar.visibility = View.GONE
        binding.textNotify.text = text
        binding.textNotify.visibility = View.VISIBLE
    }

    private fun showAddAccount(itemUserBank: ItemUserBankV4?) {
        val fragment = AddAccountBankFragmentV4.newInstance(itemUserBank, if (heightViewGroup > 0) heightViewGroup else null)
        fragment.onResultListener = object : OnResultListener {
            override fun onResult(isSuccess: Boolean, msg: String?) {
                if (isSuccess) getData()
            }
        }
        fragment.show(childFragmentManager, "AddAccountBank")
    }

    private fun showActions(itemUserBank: ItemUserBankV4) {
        val fragment = ActionItemUserBankFragmentV4.newInstance()
        fragment.onActionListenner = object : ActionItemUserBankFragmentV4.OnActionListenner {
            override fun onEditClick() {
                showAddAccount(itemUserBank)
            }

            override fun onSetDefaultClick() {
                setDefault(itemUserBank)
            }

            override fun onDeleteClick() {
                confirmDelete(itemUserBank)
            }
        }
        fragment.show(childFragmentManager, "ActionItemUserBank")
    }

    private fun setDefault(itemUserBank: ItemUserBankV4) {
        if (itemUserBank.isDefault == 1) return
        showLoading()
        ServiceManager.addEditUserBank(activity, "TYPE_UPDATE", itemUserBank.copy(isDefault = 1), onChanged)
    }

    private fun confirmDelete(itemUserBank: ItemUserBankV4) {
        GeneralUtils.showDialog(
            activity, true, getString(R.string.notification),
            getString(R.string.msg_confirm_delete_bank_account, itemUserBank.account_number ?: ""),
            getString(R.string.no), getString(R.string.delete),
            object : OnDialogButtonListener {
                override fun onLeftButtonClick() {}

                override fun onRightButtonClick() {
                    showLoading()
                    ServiceManager.deleteUserBank(activity, itemUserBank, onChanged)
                }
            })
    }

    /**
     * After an edit, a new default or a deletion: the server's message, then the list again.
     */
    private val onChanged = object : ServiceManager.OnBaseRequestListener {
        override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
            Handler(Looper.getMainLooper()).post {
                loading?.dismiss()
                if (!message.isNullOrEmpty()) GeneralUtils.showToast(context, message)
                if (isSuccess) getData()
            }
        }
    }

    private fun showLoading() {
        loading?.dismiss()
        loading = GeneralUtils.showLoadingDialog(activity, false, null)
    }

    override fun onDestroyView() {
        myHttpRequest?.cancel()
        myHttpRequest = null
        loading?.dismiss()
        super.onDestroyView()
        _binding = null
    }
}
