/*
 * Lets the user collect photos or videos for a campaign entry, from the gallery or the camera, and
 * send them with a title and description through ServiceManager.uploadMediaFileMission.
 * newInstance packs the arguments, and onCreate reads them to choose image or video mode and
 * whether the pick button opens a chooser. onViewCreated shows the sheet fully expanded and then
 * runs initUI, initData and initControl in that order. Both activity-result launchers append
 * ItemPhoto entries to listPath, the list shared with ItemPhotoAdapter, then call initImageAdapter
 * to build or refresh the horizontal strip. Tapping next runs validForm and, if it passes, uploads
 * the joined paths and shows a result dialog.
 */
package vn.galnodex.istudio.v4HunterChip

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import vn.galnodex.istudio.adapter.ItemPhotoAdapter
import vn.galnodex.istudio.databinding.FragmentUploadMediaFileV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.v4voucher.PickImageFragmentV4

class UpdloadMediaFileFragmentV4 : BottomSheetDialogFragment() {

    /**
     * Callback shape a caller can set through onConfirmListener to receive the chosen paths and
     * account details.
     */
    interface OnConfirmListen{
        fun onConfirm(invoicePath: ArrayList<String?>?, bankName:String?, bankNumber:String?, nameAccount:String?, phone:String?)
    }

    companion object {
        /**
         * Stores the margin flag, turning null into false, and the campaign under the keys
         * onCreate reads back. With no campaign, onCreate ends up with isUploadImage and
         * isSelectFromGallery both true.
         */
        fun newInstance(statusBarMargin: Boolean? = false, itemCampaign: ItemCampaignV4? = null): UpdloadMediaFileFragmentV4 {
            val fragment = UpdloadMediaFileFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putParcelable("data", itemCampaign)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentUploadMediaFileV4Binding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var statusBarMargin = false

    var bottomSheetDialog: BottomSheetDialog? = null

    var itemUser: ItemUser? = null

    var itemCampaign: ItemCampaignV4? = null

    var onConfirmListener: OnConfirmListen? = null

    var isViewCreated: Boolean = false

    /**
     * True for photos and false for video. It chooses the capture action, the gallery MIME type
     * and permission, the temp file extension, and whether adapter items open as video.
     */
    var isUploadImage = true

    /**
     * When false, selectImage shows the PickImageFragmentV4 chooser; when true, it goes straight
     * to the camera.
     */
    var isSelectFromGallery = true

    lateinit var resultLauncherGallery: ActivityResultLauncher<Intent>
    lateinit var resultLauncherCamera: ActivityResultLauncher<Intent>

    /**
     * Temp file the capture app writes to. It is set just before launching capture and reset to
     * null once the result is handled.
     */
    var photoFile: File? = null
    var fileCompressor: FileCompressor? = null
    var canableLoad = true

    var itemImageAdapter: ItemPhotoAdapter? = null
    var originImages: ArrayList<String>  = ArrayList<String>()
    /**
     * Picked media in display order. The adapter holds this same list object, so every add or
     * removal here must be followed by a notify call.
     */
    var listPath: ArrayList<ItemPhoto> = ArrayList<ItemPhoto>()

    var dialogLoading: Dialog? = null

    init {
        // Registered in init because registerForActivityResult must run before the fragment is
        // created. A multi-select result arrives as clipData and a single pick as data. Each URI
        // is resolved to a file path and only non-empty paths are appended, so picking three files
        // where one has no path adds two items.
        resultLauncherGallery =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // Created lazily on the first result. While the fragment is detached,
                        // context is null and the compressor stays unset.
                        if (fileCompressor == null && context != null) fileCompressor = FileCompressor(
                            context
                        )
                        if (data.clipData != null) {
                            val count = data.clipData!!.itemCount
                            for (i in 0 until count) {
                                val imageUri = data.clipData!!.getItemAt(i).uri
                                val path = URIPathHelper().getPath(requireContext(), imageUri)
                                if (path != null && path.isNotEmpty()) {
                                    listPath.add(ItemPhoto("", path))
                                }
                            }
                        } else if (data.data != null) {
                            val imageUri = data.data
                            val path = URIPathHelper().getPath(requireContext(), imageUri!!)
                            if (path != null && path.isNotEmpty()) {
                                listPath.add(ItemPhoto("", path))
                            }
                        }
                        // Called once per result, after all items are appended, so the strip
                        // refreshes once rather than per item.
                        initImageAdapter()
                    }
                }
            }

        // The capture app writes into photoFile through EXTRA_OUTPUT, so the result intent carries
        // no data. The file is passed through the compressor, appended, and photoFile is then
        // cleared for the next capture.
        resultLauncherCamera =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A null photoFile means no output file was prepared for this result, so the
                    // result is ignored.
                    if(photoFile==null) return@registerForActivityResult

                    if (fileCompressor == null && context != null) fileCompressor =
                        FileCompressor(context)
                    // The file returned by compressToFile replaces the raw capture, so that file
                    // is what gets listed and uploaded.
                    photoFile = fileCompressor!!.compressToFile(photoFile)
                    if (photoFile.toString().isNotEmpty()) {
                        listPath.add(ItemPhoto("", photoFile.toString()))
                        initImageAdapter()
                    }
                    photoFile = null
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin =
                it.getBoolean("STATUS_BAR_MARGIN")
            itemCampaign = it.getParcelable("data")
            // Only a type of exactly upload_video selects video mode; any other type, or a missing
            // campaign, means images.
            isUploadImage = itemCampaign?.type != "upload_video"
            // A null isPickMedia or a missing campaign defaults this to true.
            isSelectFromGallery = itemCampaign?.isPickMedia?:true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUploadMediaFileV4Binding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet opens expanded, skips the collapsed state and cannot be dragged, so it closes
        // only on an outside tap, the back button or dismiss.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog1: DialogInterface? ->
            bottomSheetDialog = dialog1 as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = false
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // The Material container behind the layout is made transparent so the layout's own
            // background shows. If that view is missing, the listener just stops.
            val bottomSheetInternal =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        init()
    }

    /**
     * Order matters: initUI handles the status bar, initData fills the title, and initControl
     * wires the clicks and posts the first adapter build.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // The action bar view is passed only when the caller asked for a status bar margin through
        // newInstance.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null
        )
    }


    private fun initData() {
        canableLoad = false

        // Without a campaign, the title keeps whatever the layout set.
        if (itemCampaign == null) return

        binding.textTitle?.let {
            it.text = itemCampaign?.name ?: ""
        }
    }

    private fun initControl() {
        // Shown as a sheet, back closes the sheet only, not the screen under it.
        binding.buttonBack.setOnClickListener { if (showsDialog) dismiss() else activity?.onBackPressed() }
        binding.buttonCamera.setOnClickListener { openCamera(isUploadImage) }
        binding.buttonTakePhoto.setOnClickListener { selectImage() }
        binding.buttonGallery.setOnClickListener { openGallery() }
        binding.buttonNext.setOnClickListener { clickButtonNext() }
        binding.buttonUpload.setOnClickListener { openGallery() }

        // Deferred with post so the first adapter build runs on a later main-thread pass rather
        // than inside onViewCreated. This gives edtTitle a chance to be measured before its width
        // is used for the item size.
        binding.rcvImage.post {
            initImageAdapter()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * The upload starts only when listPath has at least one item and the trimmed title is not
     * blank.
     */
    private fun clickButtonNext() {
        val isOk = validForm()
        if (!isOk) return

        getAndUploadImages(listPath)
    }


    /**
     * Builds the request from the paths joined with commas in list order, for example a.jpg and
     * b.jpg become a.jpg,b.jpg, plus the id and the trimmed title and description. With a null or
     * empty list, only id is sent. isShowLoading also decides whether the response is handled at
     * all: when it is false, the callback returns before any dialog.
     */
    private fun getAndUploadImages(list: ArrayList<ItemPhoto>? = null, isShowLoading: Boolean = true) {
        val params = RequestParams()

        params.put("id", itemCampaign?.id.toString())
        if (list != null && list.size > 0) {
            var stringFiles = ""
            // An entry with a null image still adds a separator after the first, so a.jpg then
            // null gives "a.jpg,". A null first entry is dropped, because stringFiles is still
            // empty when the next path arrives.
            list.forEach {
                if (stringFiles.isEmpty()) stringFiles = it.image ?: ""
                else stringFiles = "$stringFiles,${it.image ?: ""}"
            }
            params.put("videos[]_files", stringFiles)
            params.put("id", itemCampaign?.id?:null)
            params.put("title", binding.edtTitle.text.toString().trim())
            params.put("description", binding.edtDescription.text.toString().trim())
        }


        if(isShowLoading) {
            showLoading()
        }
        ServiceManager.uploadMediaFileMission(activity, params, object :
            ServiceManager.OnBaseRequestListener {
            // Dialogs are posted to the main looper so they are shown on the UI thread whichever
            // thread calls onResponse.
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                if(!isShowLoading) return

                hideLoading()
                if(!isSuccess) {
                    Handler(Looper.getMainLooper()).post {
                        GeneralUtils.showDialogV4(context, "Thất bại", message, "Thử lại", "Đóng", vn.galnodex.istudio.R.drawable.ic_dialog_fail_v4, object : OnDialogListener {
                            override fun onConfirmButtonClick() {
                                // Retry passes the same list reference, so any changes made to
                                // listPath since the first attempt are included.
                                getAndUploadImages(list, true)
                            }

                            override fun onCancelButtonClick() {
                            }

                        })
                    }
                    return
                }

                Handler(Looper.getMainLooper()).post {
                    GeneralUtils.showDialogV4(context, "Thành công", message, "Đóng", null, null, object : OnDialogListener {
                        override fun onConfirmButtonClick() {
                            // Confirming the success dialog closes this sheet.
                            dismiss()
                        }

                        override fun onCancelButtonClick() {
                        }

                    })
                }
            }
        })
    }

    /**
     * Checks for a non-empty listPath first, then for a non-blank trimmed title. It returns false
     * at the first failure and shows that check's toast only when isShowToast is true.
     */
    private fun validForm(isShowToast: Boolean = true): Boolean {

        if(listPath.size > 0) {
        } else {
            if (isShowToast) {
                GeneralUtils.showToast(
                    requireActivity(),
                    "Vui lòng tải video/ảnh lên"
                )
            }

            return false
        }

        if(binding.edtTitle.text.toString().trim().isEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(
                    requireActivity(),
                    "Vui lòng nhập Tên bài dự thi"
                )
            }

            return false
        }

        return true
    }

    fun openGallery() {
        // On TIRAMISU and later, the media permission matching isUploadImage is requested; earlier
        // versions ask for READ_EXTERNAL_STORAGE.
        val permissions: Array<String> = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(if(isUploadImage) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_MEDIA_VIDEO)
        else
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)

        MyRequestPermissions.requestPermission(
            activity, permissions, object : MyRequestPermissions.OnMyRequestPermissionListener {
                // On grant, an ACTION_GET_CONTENT picker that allows multiple selection is
                // launched, and the results go to resultLauncherGallery; denial does nothing.
                override fun onPermissionGranted() {
                    val intent = Intent()
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.type = if(isUploadImage) "image/*" else "video/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    resultLauncherGallery.launch(intent)
                }

                override fun onPermissionDenied() {}
            })
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value, or null when the
     * loader gives no cursor. loadInBackground is called directly here, so the query runs on the
     * calling thread.
     */
    private fun getRealPathFromURI(contentUri: Uri, context: Context): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val loader = CursorLoader(context, contentUri, proj, null, null, null)
        val cursor = loader.loadInBackground()
        if (cursor != null) {
            val column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val result = cursor.getString(column_index)
            cursor.close()
            return result
        }
        return null
    }

    /**
     * Creates an empty file in the app's external Pictures or Movies directory. Its name is a
     * timestamp prefix, a random part added by createTempFile, and a .jpg or .mp4 suffix. It
     * returns null when that directory is unavailable, and createTempFile may throw IOException.
     */
    @Throws(IOException::class)
    private fun createImageFile(isImage: Boolean = true): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT_" + timeStamp + "_"
        val storageDir =
            requireActivity().getExternalFilesDir(if(isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)

        return if (storageDir != null) File.createTempFile(
            imageFileName,  /* prefix */
            if(isImage) ".jpg" else ".mp4",
            storageDir
        ) else null

    }

    fun selectImage() {
        // With chooser mode on, the picked option comes back through the listener set on the shown
        // fragment.
        if (!isSelectFromGallery) {
            val cameraOptionsFragment = PickImageFragmentV4()
            cameraOptionsFragment.show(childFragmentManager, cameraOptionsFragment.tag)
            cameraOptionsFragment.onClickListener = object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera(isUploadImage)
                }

                override fun onClickGallery() {
                    openGallery()
                }
            }

        } else {
            openCamera(isUploadImage)
        }
    }

    /**
     * After CAMERA permission is granted, this picks photo or video capture and launches only if
     * some app can handle the intent. If the output file cannot be created, nothing is launched
     * and photoFile keeps its old value.
     */
    fun openCamera(isTakePhoto: Boolean = true) {
            MyRequestPermissions.requestPermission(
                activity, arrayOf(android.Manifest.permission.CAMERA), object : MyRequestPermissions.OnMyRequestPermissionListener {
                    override fun onPermissionGranted() {
                        val intent = Intent(if(isTakePhoto) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE)
                        if (intent.resolveActivity(requireActivity().packageManager) != null) {
                            // Create the File where the photo should go
                            var photoFile: File? = null
                            try {
                                photoFile = createImageFile(isTakePhoto)
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                            }
                            if (photoFile != null) {
                                val photoURI: Uri = FileProvider.getUriForFile(
                                    requireActivity(),
                                    requireActivity().packageName + ".provider",
                                    photoFile
                                )
                                // The field is set only once the URI exists, so the camera
                                // launcher sees exactly the file handed to the capture app.
                                this@UpdloadMediaFileFragmentV4.photoFile = photoFile
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                resultLauncherCamera.launch(intent)
                            }
                        }

                    }

                    override fun onPermissionDenied() {}
                })
    }

    /**
     * Opens this app's system details screen, where permissions can be granted by hand. The
     * outcome returns through onActivityResult with requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, requestCode)
    }

    /**
     * On later calls, this only updates the buttons and notifies a full data change. On the first
     * call it sizes items to a third of edtTitle's width, so 900 px gives 300 px squares. It then
     * builds ItemPhotoAdapter over listPath in a horizontal list and wires click and delete.
     */
    fun initImageAdapter() {
        setUIButton()
        if (itemImageAdapter != null) {
            itemImageAdapter!!.notifyDataSetChanged()
        } else {

            // The upload button is resized one pass later, so it reads edtTitle's width after
            // layout, while the adapter below reads the width at call time.
            binding.edtTitle?.post {
                val width = binding.edtTitle.width
                var imageSize = width/3

                val buttonUpload = binding.buttonUpload
                val layoutParams = buttonUpload?.layoutParams;

                if(layoutParams != null)
                    layoutParams?.height = imageSize
                if(layoutParams != null)
                    layoutParams?.width = imageSize

                buttonUpload?.layoutParams = layoutParams
            }

            var imageSize = binding.edtTitle.width/3
            val context = requireContext()
            itemImageAdapter = ItemPhotoAdapter(context, listPath)
            itemImageAdapter?.setImageWidth(imageSize)
            itemImageAdapter?.setImageHeight(imageSize)
            itemImageAdapter?.radius = 8
            itemImageAdapter?.isDelete = true
            itemImageAdapter?.isVideo = !isUploadImage
            val mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.rcvImage.adapter = itemImageAdapter
            binding.rcvImage.layoutManager = mLayoutManager
            itemImageAdapter?.setOnItemClickListener(object :
                ItemPhotoAdapter.OnItemClickListener {
                override fun onClick(itemObject: ItemPhoto, position: Int) {
                    // Videos open in an external player; images open the full-screen viewer at the
                    // tapped index.
                    if(!isUploadImage) {
                        openVideo(itemObject.image)
                        return
                    }
                    var footerShowFragment =
                        ImageShowFragmentV4.newInstance(listPath, null, true, position)
                    footerShowFragment.show(activity!!.supportFragmentManager, footerShowFragment.tag)
                }

                override fun onDelete(itemObject: ItemPhoto, position: Int) {
                    // Removes the item from the shared list first, then notifies that single
                    // position so the adapter's count matches the list.
                    listPath.removeAt(position)
                    itemImageAdapter?.notifyItemRemoved(position)
                    setUIButton()
                }
            })
        }
    }

    /**
     * Shares the file through the packageName + .provider authority with read permission. An
     * IllegalArgumentException from getUriForFile for a path outside its configured roots, or a
     * missing video player, is only logged.
     */
    fun openVideo(path: String?) {
        if(path == null) return

        try {
            val videoUri: Uri = FileProvider.getUriForFile(
                requireActivity(),
                requireActivity().packageName + ".provider",
                File(path)
            )
            val intent = Intent(Intent.ACTION_VIEW, videoUri)
            intent.setDataAndType(videoUri, "video/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    /**
     * Keeps next labelled the same and take-photo hidden after every change to listPath. Next
     * stays enabled in both cases, so validForm is what blocks an empty send.
     */
    private fun setUIButton() {
        if (listPath.size > 0) {
            binding.buttonNext.setText("Gửi")
            binding.buttonTakePhoto.setVisibility(View.GONE)
            binding.buttonNext.setEnabled(listPath.size > 0)
        } else {
            binding.buttonNext.setText("Gửi")
            binding.buttonNext.setEnabled(true)
            binding.buttonTakePhoto.setVisibility(View.GONE)
        }
    }

    /**
     * Posts to the UI thread through the activity. Nothing is shown when the fragment is detached,
     * because getActivity is null, or when the message is null.
     */
    fun showToast(message: String?) {
        if (message == null) return

        getActivity()?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same as the string version, but for a string resource id.
     */
    fun showToast(messageId: Int) {
        getActivity()?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                messageId,
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Show and hide both post to the main looper, which runs messages in order, so a hide posted
     * after a show runs after it and finds dialogLoading set.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view; the binding getter throws
        // from here until the next onCreateView.
        _binding = null
    }
}
