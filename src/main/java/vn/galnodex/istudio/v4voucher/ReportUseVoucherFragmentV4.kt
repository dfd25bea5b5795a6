/*
 * Shows a bottom-sheet form for reporting a voucher that could not be used. The user picks a
 * reason, writes a description of at least 20 characters and can attach photos from the camera or
 * the gallery. Attached paths collect in listPath, which the horizontal image list shares. On
 * confirm, any images are first sent through ServiceManager.uploadImagesVoucher, and the returned
 * original_images become imagesArray; only then does requestReport post the report. isLoading
 * blocks overlapping requests, and the loading dialog is always shown and hidden by posting to the
 * main looper. Setup runs once the view exists, through checkRefresh, called from onViewCreated or
 * by the caller when auto refresh is off.
 */
package vn.galnodex.istudio.v4voucher

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import com.bumptech.glide.manager.SupportRequestManagerFragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentReportUseVoucherV4Binding
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4.DiscoveryFragmentV4
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4.ItemV4
import vn.galnodex.istudio.v4.TabMainFragmentV4
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

class ReportUseVoucherFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentReportUseVoucherV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; onDestroyView clears _binding, so any use
     * after that throws.
     */
    private val binding: FragmentReportUseVoucherV4Binding get() = _binding!!
    var itemVoucher: ItemVoucher? = null
    var itemUpdateReview: ItemUpdateReview? = null
    var itemUser: ItemUser? = null
    /**
     * Star count that getData sends as "count"; nothing in this form changes it from 5.
     */
    var rate: Int = 5
    var currentUserBank: ItemUserBankV4? = null
    var dialogLoading: Dialog? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Set at the start of requestReport and getData and cleared on every early exit and in every
     * response handler, so a second tap while a request is running returns at once.
     */
    var isLoading = false

    var isViewCreated: Boolean = false
    private var statusBarMargin = false
    /**
     * Comes from the IS_AUTO_REFRESH_DATA argument; when false, onViewCreated skips checkRefresh
     * and the caller must call it.
     */
    var isCheckRefresh: Boolean = true
    /**
     * Server-side image list for the report: filled from the IMAGE argument or replaced by the
     * upload response, and sent as JSON in "images" when non-empty.
     */
    var imagesArray: ArrayList<String>? = ArrayList()
    var onResultListener: OnResultListener? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    var onConfirmListener: OnConfirmListener? = null
    val REVIEW: String = "REVIEW_TT"
    var fileCompressor: FileCompressor? = null
    /**
     * All attached image paths, local files or http URLs; the image adapter holds this same list,
     * so every change here must be followed by a notify call.
     */
    var listPath: ArrayList<String> = ArrayList()
    /**
     * Camera output file, kept from launching the capture intent until its result arrives, then
     * reset to null.
     */
    var photoFile: File? = null
    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires before the fragment is created.
     */
    var resultLauncherGallery =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                val context = context
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context)
                }

                // A multi-select pick returns clipData; a single pick returns only data, so both
                // branches are needed.
                if (data.clipData != null) {
                    val mClipData = data.clipData!!
                    val count: Int = mClipData.itemCount
                    for (i in 0 until count) {
                        val imageUri = mClipData.getItemAt(i).uri
                        val path = URIPathHelper().getPath(requireContext(), imageUri)
                        // URIs that cannot be resolved to a path are skipped without notice.
                        if (!path.isNullOrEmpty()) listPath.add(path)

                    }
                } else if (data.data != null) {
                    val path = URIPathHelper().getPath(requireContext(), data.data!!)
                    if (!path.isNullOrEmpty()) listPath.add(path)
                }
                // Runs even when nothing was added, so list and placeholder visibility stay in
                // step with listPath.
                initImageAdapter()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // newInstance sets only STATUS_BAR_MARGIN and data; without the other keys, auto refresh
        // defaults to true and imagesArray becomes null.
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = it.getParcelable("data")
            isCheckRefresh = it.getBoolean("IS_AUTO_REFRESH_DATA", true)
            imagesArray = it.getStringArrayList("IMAGE")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReportUseVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // On show, the sheet opens fully expanded, skips the collapsed state and cannot be
        // dragged, so it cannot be swiped down; tapping outside still cancels it.
        dialog?.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        // Set before checkRefresh so that this call, and any retry already posted, go on to init.
        isViewCreated = true
        if (isCheckRefresh) {
            checkRefresh()
        }
    }

    /**
     * Retries once a second until the view exists and gives up if the fragment is detached; for
     * example, a call made before onViewCreated posts a retry that then runs init.
     */
    fun checkRefresh() {
        if (isDetached) {
            return
        }
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * Order matters: the user is loaded first, then status-bar handling, then the listeners that
     * depend on the views.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        itemUser = DBManager.getItemUser()
    }

    private fun initControl() {
        // Tapping the background only hides the keyboard.
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)


        }
        // Inside VoucherActivity, back is delegated to goBack(false); in any other host the sheet
        // dismisses itself.
        binding.buttonBack.setOnClickListener {
            val activity = activity
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).goBack(false)
            } else {
                dismiss()
            }
        }
        binding.buttonNext.setOnClickListener { clickButtonConfirm() }
        GeneralUtils.setSelectedParentEditText(binding.edtComment)
        binding.edtComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The counter uses the trimmed text: empty text shows the fixed hint, otherwise the
            // formatted length, so "  abc " shows 3.
            override fun afterTextChanged(s: Editable) {

                val stringComment = binding.edtComment.text.toString().trim()
                if (stringComment.length == 0) {
                    binding.textCountComment.text = "Tối thiểu 20 kí tự"
                } else {
                    val length: Int = stringComment.length
                    binding.textCountComment.text = TextUtil.formatIndex(length) + " kí tự"
                }
            }
        })

        // The chosen reason title is written into textReason, which clickButtonConfirm checks
        // before sending.
        binding.layoutReason.setOnClickListener {
            val listReasonCanNotUseVoucherFragmentV4 = ListReasonCanNotUseVoucherFragmentV4()
            listReasonCanNotUseVoucherFragmentV4.show(
                childFragmentManager,
                listReasonCanNotUseVoucherFragmentV4.tag
            )
            listReasonCanNotUseVoucherFragmentV4.onClickListener = object :
                ItemReasonAdapter.OnItemClickListener {
                override fun onClick(itemObject: ItemV4, pos: Int) {
                    binding.textReason.text = itemObject.title
                }
            }
        }

        GeneralUtils.setRound(context, binding.buttonCamera)
        GeneralUtils.setRound(context, binding.buttonGallery)

        binding.buttonCamera.setOnClickListener {
            openCamera()
        }
        binding.buttonGallery.setOnClickListener {
            openGallery()
        }
    }

    private fun initData() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
    }

    /**
     * Reads the review list stored as JSON under REVIEW; if parsing throws, the empty list is
     * returned.
     */
    private fun getCacheReview(): ArrayList<ItemUpdateReview> {
        val json = SharedPreferencesManager.getString(requireContext(), REVIEW)
        val gson = GeneralUtils.getGson()
        val gsonType = object : TypeToken<ArrayList<ItemUpdateReview>>() {}.type
        var listReview: ArrayList<ItemUpdateReview> = ArrayList()
        try {
            listReview = gson.fromJson(json, gsonType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listReview
    }

    /**
     * Checks the description length first, on the untrimmed text, so 19 characters gives a toast
     * and focuses the field. Then it checks the reason. With images attached, the report is sent
     * later from the upload callback; otherwise it is sent directly.
     */
    fun clickButtonConfirm() {
            if (binding.edtComment.text.toString().length < 20) {
                GeneralUtils.showToast(
                    activity,
                    "Vui lòng nhập nội dung mô tả lớn hơn 20 kí tự"
                )
                binding.edtComment.requestFocus()
                return

            }

        // The label is compared with a fixed string, so a label still showing that text counts as
        // no reason chosen.
        if (binding.textReason.text.isNullOrEmpty() || binding.textReason.text == "Vui lòng chọn"){
            GeneralUtils.showToast(activity,"Vui lòng chọn tiêu đề")
            return
        }

            if (listPath.size > 0) {
                getAndUploadImages(listPath)
            }
            else{
                requestReport()
            }
    }

    /**
     * Posts endow_id, note_reason and, when present, the images JSON. The network check runs after
     * isLoading is set, so it clears the flag itself before returning.
     */
    fun requestReport() {
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }
        // Cancels any call still pending on myHttpRequest, such as one from getData; the report
        // itself goes through ServiceManager.requestBase.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest?.cancel()
        }

        val requestParams =
            RequestParams()
        requestParams.put("endow_id", itemVoucher?.uniqueId.toString())
        requestParams.put("note_reason", binding.edtComment.text.toString())
        // imagesArray holds either the URLs from the upload step or the IMAGE argument.
        if (imagesArray != null && !imagesArray!!.isEmpty()) {
            requestParams.put("images", GeneralUtils.getGson().toJson(imagesArray))
        }
        val url = ServiceUtilTT
            .validAPITT(context, "v4/my-voucher/report-endow?")
        showLoading()
        ServiceManager.requestBase(
            requireActivity(),
            url!!,
            requestParams,
            true,
            object : ServiceManager.OnBaseRequestListener {
                // Dialogs are posted to the main thread, so this handler can run on any thread.
                override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                    isLoading = false
                    hideLoading()
                    if (!isSuccess) {
                        Handler(Looper.getMainLooper()).post {
                            GeneralUtils.showDialog(
                                activity,
                                message
                            )
                        }
                        return
                    }
                    activity?.runOnUiThread {
                        GeneralUtils.showDialogV4(
                            activity,
                            "Thành công",
                            message,
                            "Sử dụng voucher khác",
                            "Màn hình chính",
                            null,
                            object : OnDialogListener {
                                // Scans the activity's fragments, noting whether
                                // MyVoucherFragmentV4 is there and removing every fragment except
                                // that one, Glide's request manager fragment and the listed main
                                // tab screens. It then broadcasts reload_voucher and either goes
                                // back to the voucher list or finishes the activity.
                                override fun onConfirmButtonClick() {
                                    var isVoucherActivity = false
                                    val fragmentManager = activity?.supportFragmentManager
                                    val listFragment = fragmentManager?.fragments
                                    // With no fragments in the manager, it returns without the
                                    // broadcast or any navigation.
                                    if (listFragment.isNullOrEmpty()) return
                                    for (childFragment in listFragment) {
                                        if (childFragment is MyVoucherFragmentV4) {
                                            isVoucherActivity = true
                                            continue
                                        } else if (childFragment !is SupportRequestManagerFragment
                                                && childFragment !is TabMainFragmentV4
                                                && childFragment !is WebviewTuongTacFragmentV4
                                                && childFragment !is TabProfileFragmentV4
                                                && childFragment !is DiscoveryFragmentV4
                                                && childFragment !is InteractiveLiveStreamFragment
                                        ) {
                                            fragmentManager?.beginTransaction()?.remove(childFragment)
                                                ?.commit()
                                        }
                                    }

                                    val intent = Intent("reload_voucher")
                                    context?.sendBroadcast(intent)
                                    if (isVoucherActivity) {
                                        activity?.onBackPressed()
                                    }else{
                                        activity?.finish()
                                    }
                                }

                                // The second button closes the whole host activity.
                                override fun onCancelButtonClick() {
                                    activity?.finish()
                                }
                            },
                            false
                        )
                    }
                }
            })
    }

    /**
     * Posts a product comment with the rating and description through myHttpRequest. The logged-in
     * user and itemVoucher must be non-null, because the !! operators throw otherwise.
     */
    fun getData() {
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val itemUser = DBManager.getItemUser()
        val requestParams =
            RequestParams()
        requestParams.put("user_id", itemUser!!.id.toString())
        requestParams.put("item_id", itemVoucher!!.id.toString())
        requestParams.put("count", rate.toString())
        requestParams.put("type", "product")
        requestParams.put("content", binding.edtComment.text.toString())
        requestParams.put("channel", ConstantTT.CHANEL_KEY)
        // The attachment field is sent empty, so this request carries no files.
        requestParams.put("attached_file[]_files", "")
        val url = ServiceUtilTT
            .validAPITT(context, "v2/user/comment/add")
        // An empty URL or a detached fragment ends the call and clears isLoading, so later calls
        // are not blocked.
        if (url.isNullOrEmpty()) {
            isLoading = false
            return
        }
        if (isDetached || activity == null) {
            isLoading = false
            return
        }
        showLoading()
        myHttpRequest?.request(
            true,
            url,
            requestParams,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    isLoading = false
                    hideLoading()
                    showToast(activity?.getString(R.string.msg_network_error))
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    isLoading = false
                    hideLoading()
                    // A response that is not JSON shows the empty-data message and stops.
                    val json = JsonParser.getJsonObject(responseString) ?: run {
                        showToast(activity?.getString(R.string.msg_empty_data))
                        return
                    }
                    val status = JsonParser.getInt(json, "status")
                    val message = JsonParser.getString(json, "message")
                    activity?.runOnUiThread {
                        GeneralUtils.showToast(activity, message)
                        // Only status 200 notifies onResultListener and closes the form: it is
                        // removed through GeneralUtils in GeneralActivityV4 and dismissed in any
                        // other host. Other statuses only show the server message.
                        if (status == 200) {
                            onResultListener?.onResult(true, null)
                            if (activity is GeneralActivityV4) {
                                GeneralUtils.removeFragment(activity, this@ReportUseVoucherFragmentV4)
                            } else {
                                dismiss()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE below API 33 and READ_MEDIA_IMAGES from API 33 on; if the
     * permission is denied, nothing happens.
     */
    fun openGallery() {
        val permissions: Array<String>
        permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
        MyRequestPermissions.requestPermission(activity, permissions, object :
            MyRequestPermissions.OnMyRequestPermissionListener {
            override fun onPermissionGranted() {
                // GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return several images
                // through clipData, which resultLauncherGallery handles.
                val intent = Intent()
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.action = Intent.ACTION_GET_CONTENT
                intent.type = "image/*"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                resultLauncherGallery.launch(intent)
            }

            override fun onPermissionDenied() {}
        })
    }

    /**
     * Creates a unique temporary .jpg in the app's own Pictures directory, named AVT_, then a
     * day-month-year-hour-minute-second stamp, then createTempFile's random suffix. It returns
     * null when that directory is unavailable.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT_" + timeStamp + "_"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return if (storageDir == null) {
            null
        } else File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * When the voucher allows image upload, the user chooses between camera and gallery; otherwise
     * the camera opens directly.
     */
    fun selectImage() {
        if (itemVoucher?.is_upload_image == true) {
            val pickImageV4Fragment = PickImageFragmentV4()
            pickImageV4Fragment.show(
                childFragmentManager,
                pickImageV4Fragment.tag
            )
            pickImageV4Fragment.onClickListener = object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera()
                }

                override fun onClickGallery() {
                    openGallery()
                }

            }
        } else {
            openCamera()
        }
    }

    /**
     * After the camera permission is granted, it checks that some app handles the capture intent,
     * creates the target file and passes a FileProvider URI using the packageName + ".provider"
     * authority. If either step fails, nothing is launched.
     */
    fun openCamera() {
        MyRequestPermissions.requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA), object :
                MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            val photoURI = FileProvider.getUriForFile(
                                requireActivity(),
                                requireActivity().packageName + ".provider",
                                photoFile
                            )
                            // Kept in the field because the capture result reports only a result
                            // code; the file location is known only from here.
                            this@ReportUseVoucherFragmentV4.photoFile = photoFile
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            resultLauncherCamera.launch(cameraIntent)
                        }
                    }
                }

                override fun onPermissionDenied() {}
            })
    }

    /**
     * Also registered in a property initializer; it compresses the captured photo, stores the
     * compressed file's path in listPath and refreshes the list.
     */
    var resultLauncherCamera =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (photoFile == null) return@registerForActivityResult
                val context = context
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context)
                }
                val file = fileCompressor!!.compressToFile(photoFile)
                photoFile = file
                if (photoFile.toString().isNotEmpty()) {
                    listPath.add(photoFile.toString())
                    initImageAdapter()
                }
                // Cleared so that a later result without a new capture returns early.
                photoFile = null
            }
        }

    /**
     * Opens this app's system settings page; the outcome arrives in onActivityResult with the
     * given requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivityForResult(intent, requestCode)
    }

    var itemImageAdapter: ItemImageAdapter? = null
    /**
     * The first call builds the adapter over listPath itself, so later calls only need
     * notifyDataSetChanged. Images are square, sized to rcvImage's current height, which is 0 if
     * the list has not been laid out yet.
     */
    fun initImageAdapter() {
        setUIButton()
        if (itemImageAdapter != null) {
            itemImageAdapter!!.notifyDataSetChanged()
        } else {
            val maxWidth: Int = binding.rcvImage.height
            itemImageAdapter = ItemImageAdapter(
                requireContext(),
                listPath
            )
            itemImageAdapter?.setImageWidth(maxWidth)
            itemImageAdapter?.setImageHeight(maxWidth)
            itemImageAdapter?.setRadius(4)
            itemImageAdapter?.setDelete(true)
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.rcvImage.adapter = itemImageAdapter
            binding.rcvImage.layoutManager = layoutManager
            itemImageAdapter?.setOnItemClickListener(object : ItemImageAdapter.OnItemClickListener {
                // Wraps every path in an ItemPhoto and opens the full-screen viewer at the tapped
                // position.
                override fun onClick(obj: String, pos: Int) {
                    val listImage = ArrayList<ItemPhoto>()
                    for (s in listPath) {
                        listImage.add(
                            ItemPhoto(
                                "",
                                s,
                                ""
                            )
                        )
                    }
                    val imageShowDialog = ImageShowFragmentV4.newInstance(listImage, null, true, pos)
                    imageShowDialog.show(activity!!.supportFragmentManager, imageShowDialog.tag)
                }

                // Removes the path from the shared list before notifying the adapter, then shows
                // the placeholder again if the list is now empty.
                override fun onDelete(obj: String, pos: Int) {
                    listPath.removeAt(pos)
                    itemImageAdapter?.notifyItemRemoved(pos)
                    setUIButton()
                }
            })
        }
    }

    /**
     * Shows either the image list or the placeholder, depending on whether any path is attached.
     */
    private fun setUIButton() {
        if (listPath.size > 0) {
            binding.rcvImage.visibility = View.VISIBLE
            binding.imgPlaceholder.visibility = View.GONE
        } else {
            binding.rcvImage.visibility = View.GONE
            binding.imgPlaceholder.visibility = View.VISIBLE
        }

    }

    /**
     * Filled from the last upload response; requestReport sends it after it is assigned to
     * imagesArray.
     */
    var originImages: ArrayList<String> = ArrayList()

    /**
     * Sorts paths: those starting with http go into old_images as a JSON array, and the rest are
     * joined with commas into images[]_files. For example, a remote entry R plus /s/2.jpg and
     * /s/3.jpg give old_images [R] and images[]_files "/s/2.jpg,/s/3.jpg".
     */
    private fun getAndUploadImages(
        listPathImage: ArrayList<String>? = null,
        isShowLoading: Boolean = true
    ) {
        var listPathImg: String = ""
        val requestParams = RequestParams()
        requestParams.put("endow_id", itemVoucher?.uniqueId.toString())
        if (!listPathImage.isNullOrEmpty()) {
            // Remote images are sent as old_images, local paths are joined for upload
            val listOldImages: ArrayList<String> = ArrayList()
            for (path: String in listPathImage) {
                if (path.startsWith("http")) {
                    listOldImages.add(path)
                } else if (listPathImg.isNullOrEmpty()) {
                    listPathImg = path
                } else {
                    listPathImg += ","
                    listPathImg += path
                }
            }
            if (listOldImages.isNotEmpty()) {
                requestParams.put(
                    "old_images",
                    GeneralUtils.getGson().toJson(listOldImages)
                )
            }
            requestParams.put(
                "images[]_files",
                listPathImg
            )
        }
        if (isShowLoading) {
            showLoading()
        }
        ServiceManager.uploadImagesVoucher(
            activity,
            requestParams,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                    // With isShowLoading false the response is ignored entirely and no report
                    // follows; clickButtonConfirm uses the default true.
                    if (!isShowLoading) {
                        return
                    }
                    if (!isSuccess) {
                        hideLoading()
                        GeneralUtils.showToast(
                            activity,
                            message
                        )
                        return
                    }
                    // If original_images is missing or empty, originImages keeps its earlier
                    // contents and the report still goes out.
                    val json = JsonParser.getJsonObject(responseString, "result")

                    val originalImageJsonArray = JsonParser.getJsonArray(json, "original_images")
                    if (originalImageJsonArray != null && originalImageJsonArray.length() > 0) {
                        originImages.clear()
                        for (i in 0 until originalImageJsonArray.length()) {
                            originImages.add(originalImageJsonArray.get(i).toString())
                        }
                    }

                    // imagesArray now refers to the same list object as originImages, not a copy.
                    imagesArray = originImages
                    requestReport()
                }
            })
    }

    /**
     * Clears isLoading first so getData runs even if the flag was left set.
     */
    fun refreshData() {
        isLoading = false
        getData()
    }

    /**
     * Each lifecycle override notifies onLifeCycleListener before calling super; onViewCreated is
     * the exception and notifies after super.
     */
    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }


    override fun onPause() {
        onLifeCycleListener?.onPause()
        // Hides the keyboard whenever the screen pauses, so it does not stay open over the next
        // screen.
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so the views can be released; the binding getter throws from here
        // on.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        // Also hides the keyboard on dismiss, because the sheet can close while the comment field
        // has focus.
        GeneralUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    /**
     * A null message is ignored; the toast is always shown on the UI thread, so callers on any
     * thread can use it.
     */
    fun showToast(message: String?) {
        if (message == null) {
            return
        }
        activity?.runOnUiThread { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread { Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Posted to the main looper; any earlier dialog is dismissed before a new one is made, so only
     * one is ever referenced.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) {
                dialogLoading?.dismiss()
            }
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    /**
     * The dismissed dialog stays in dialogLoading; the next showLoading dismisses it again before
     * replacing it.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) {
                dialogLoading?.dismiss()
            }
        }
    }

    /**
     * Callback for handing back a review list; onBack has an empty default, so implementers may
     * skip it.
     */
    interface OnConfirmListener {
        fun onConfirm(listItemReview: ArrayList<ItemUpdateReview>)
        fun onBack() {}
    }

    companion object {
        /**
         * Only STATUS_BAR_MARGIN, with null treated as false, and the voucher are put in the
         * arguments; the other keys onCreate reads keep their defaults.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            itemVoucher: ItemVoucher? = null
        ) = ReportUseVoucherFragmentV4().apply {
            arguments = Bundle().apply {
                putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                putParcelable("data", itemVoucher)
            }
        }
    }
}
