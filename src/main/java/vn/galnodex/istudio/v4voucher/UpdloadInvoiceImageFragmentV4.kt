/*
 * Lets the user gather invoice photos for one voucher from the camera or the gallery, then sends
 * them to the server and opens the voucher review screen. onCreate reads the voucher from the
 * arguments. onViewCreated fills the header and makes a first request that carries only the
 * voucher id, so the server's stored images load into listPath. The pickers, the adapter, the
 * delete action and the upload calls all read and change that one listPath, and photoFile carries
 * the camera's output file from openCamera to the camera result callback. Next sends listPath,
 * replaces it with the server's list, and moves on to ReviewVoucherFragmentV4.
 */
package vn.galnodex.istudio.v4voucher

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import vn.galnodex.istudio.databinding.FragmentUploadInvoiceImageV4Binding
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemInvoice
import vn.galnodex.istudio.R

class UpdloadInvoiceImageFragmentV4 : Fragment() {
	/**
	 * Set by openCamera just before launching the camera, replaced by its compressed copy in the
	 * result callback, then cleared.
	 */
	var photoFile: File? = null
	var fileCompressor: FileCompressor? = null
	var isViewCreated = false
	/**
	 * SharedPreferences key holding a JSON list of ItemInvoice drafts, at most one per voucher id
	 * as written by saveCacheReview.
	 */
	val INVOICE = "INVOICE_TT"
	/**
	 * Gates the background upload in onStop; initData sets it to false.
	 */
	var canableLoad = true
	interface OnConfirmListen {
		fun onConfirm(
			invoicePath: ArrayList<String>,
			bankName: String,
			bankNumber: String,
			nameAccount: String,
			phone: String
		)
	}
	companion object {
		/**
		 * A null statusBarMargin is stored as false, so onCreate always reads a real boolean.
		 */
		fun newInstance(
			statusBarMargin: Boolean? = false,
			itemVoucher: ItemVoucher? = null
		): UpdloadInvoiceImageFragmentV4 {
			val fragment = UpdloadInvoiceImageFragmentV4()
			val args = Bundle()
			args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
			args.putParcelable("data", itemVoucher)
			fragment.arguments = args
			return fragment
		}
	}

	private var _binding: FragmentUploadInvoiceImageV4Binding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws
	 * because _binding is null.
	 */
	private val binding get() = _binding!!

	private var statusBarMargin = false
	var itemVoucher : ItemVoucher? = null
	var itemUser: ItemUser? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without an arguments bundle, statusBarMargin stays false and itemVoucher stays null.
		arguments?.let {
			statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
			itemVoucher = it.getParcelable("data")
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentUploadInvoiceImageV4Binding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init()
	}

	/**
	 * initData runs before initControl, so the first server request starts before the buttons are
	 * wired.
	 */
	private fun init() {
		initUI()
		initData()
		initControl()
	}

	private fun initUI() {
		// The action bar layout is passed only when a status bar margin was requested; otherwise
		// null is passed.
		GeneralUtils.setFullStatusTransparent(
			requireActivity(),
			if (statusBarMargin) binding.layoutActionbar else null
		)
	}

	private fun initData() {
		canableLoad = false
		// With no voucher the header stays blank and no request is made.
		if(itemVoucher ==null)
			return
		binding.textTitle?.text = itemVoucher?.name ?: ""
		binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""
		binding.textTypeVoucher?.text = itemVoucher?.paymentName ?: "Hoàn tiền"
		// paymentType 2 selects one background; any other value, null included, selects the
		// cash-back one.
		binding.layoutTypeVoucher.setBackgroundResource(
			if (itemVoucher?.paymentType == 2)
				R.drawable.bg_item_voucher_type_v4
			else
				R.drawable.bg_item_voucher_type_cash_back_v4
		)
		GeneralUtils.loadImageCircle(requireContext(), binding.imageBrandTop, itemVoucher?.store?.logo, 0)

		// With no image list, the request sends only endow_id. The response fills listPath with
		// the stored images, and because images is null the review screen is not opened.
		getAndUploadImages()
	}

	private fun initControl() {
		binding.layoutTypeVoucher.setOnClickListener {
			ExplainFragmentV4.newInstance(null, true).show(childFragmentManager, "Ex")
		}
		binding.buttonBack.setOnClickListener {
			activity?.onBackPressed()
		}
		binding.buttonCamera.setOnClickListener {
			openCamera()
		}
		binding.buttonTakePhoto.setOnClickListener {
			selectImage()
		}
		binding.buttonGallery.setOnClickListener {
			openGallery()
		}

		binding.imgPlaceholder.setOnClickListener {
			selectImage()
		}
		binding.buttonNext.setOnClickListener {
			clickButtonNext()
		}
		// Posting waits until rcvImage has been laid out, because initImageAdapter sizes the items
		// from its measured height.
		binding.rcvImage.post {
			initImageAdapter()
		}
	}

	/**
	 * Parses the stored drafts; a parse failure is printed and leaves an empty list. With isAdd,
	 * the images of the first entry whose voucherId matches this voucher are merged into listPath,
	 * skipping paths already present.
	 */
	private fun getCacheReview(isAdd :Boolean= false) : ArrayList<ItemInvoice>{
		val arrayListString = SharedPreferencesManager.getString(requireContext(), INVOICE)
		val gson: Gson = GeneralUtils.getGson()
		val type = object : TypeToken<java.util.ArrayList<ItemInvoice?>?>() {}.type
		var oldList = ArrayList<ItemInvoice>()
		try {
			oldList = gson.fromJson(arrayListString, type)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		if(oldList.size>0 && isAdd){
			for(addItem in oldList) {
				// Ids are compared as strings, so a null uniqueId is compared as "null".
				if ("${itemVoucher?.uniqueId}" == addItem.voucherId) {
					// A matching entry must carry a non-null images list, or this throws.
					val addItemResult = addItem.images!!
					if (addItemResult.isNotEmpty()) {
						for(str in addItemResult){
							if(!listPath.contains(str)){
								listPath.add(str)
							}
						}
					}
					break
				}
			}
		}
		return oldList
	}
	/**
	 * Replaces this voucher's draft with the current listPath. An empty listPath writes nothing,
	 * which leaves any earlier draft in place.
	 */
	private fun saveCacheReview() {
		if(listPath.size ==0)
			return
		val oldList = getCacheReview()
		for (itDel in oldList) {
			if ("${itemVoucher?.uniqueId}" == itDel.voucherId) {
				oldList.remove(itDel)
				// Breaking right after remove stops the loop before its iterator can throw
				// ConcurrentModificationException.
				break
			}
		}
		val newItem = ItemInvoice("${itemVoucher?.uniqueId}",listPath)
		oldList.add(newItem)
		val gson: Gson = GeneralUtils.getGson()
		val newListItemDraft = gson.toJson(oldList)
		SharedPreferencesManager.saveString(requireContext(),newListItemDraft, INVOICE)
	}
	override fun onPause() {
		super.onPause()
	}
	override fun onStop() {
		super.onStop()
		if(canableLoad)
			// Passing false for isShowLoading makes the request silent, and its response is
			// ignored.
			getAndUploadImages(listPath,false)
	}

	private fun clickButtonNext(){
		// With no images, Next opens the picker instead, matching the "Chụp ảnh" label that
		// setUIButton gives it.
		if(listPath.size ==0){
			selectImage()
			return
		}
		getAndUploadImages(listPath)
	}
	var originImages = ArrayList<String>()
	/**
	 * Entries starting with "http" count as images already on the server and go into old_images as
	 * a JSON array. Every other entry is a local path, and those are joined with commas into
	 * images[]_files. Example: local paths p1 and p2 plus a remote URL u give old_images as a JSON
	 * array holding only u, and images[]_files "p1,p2".
	 */
	private fun getAndUploadImages( images: ArrayList<String>? = null, isShowLoading: Boolean = true) {
		val params = RequestParams()
		params.put("endow_id", "${itemVoucher?.uniqueId}")
		if (images != null && images.size > 0) {
			var stringImage = ""
			val listRouting = ArrayList<String>()
			for (str in images) {
				if (str.startsWith("http")) {
					listRouting.add(str)
				} else {
					if(stringImage.length ==0){
						stringImage = str
					}else
						stringImage += "," + str
				}
			}
			if (listRouting.isNotEmpty()) {
				val gson = GeneralUtils.getGson()
				val jsonString = gson.toJson(listRouting)
				params.put("old_images", jsonString)
			}
			// This field is sent even when every entry is remote, in which case it is an empty
			// string.
			params.put("images[]_files", stringImage)
		}
		if(isShowLoading)
			showLoading()
		ServiceManager.uploadImagesVoucher(activity,params, object : ServiceManager.OnBaseRequestListener {
			override fun onResponse(isSuccess: Boolean, message: String?, response: String?) {
				// Silent calls skip everything below, so a background upload never replaces
				// listPath or changes screens.
				if (!isShowLoading) {
					return
				}
				hideLoading()
				if (!isSuccess) {
					GeneralUtils.showToast(activity, message)
				} else {
					var jsonObject = JsonParser.getJsonObject(response, "result")
					val jsonArrayImages = JsonParser.getJsonArray(jsonObject, "images")
					if (jsonArrayImages != null) {
						if (jsonArrayImages.length() > 0) {
							// The server list replaces the local one only when it is non-empty; an
							// empty or missing array keeps the local paths.
							listPath.clear()
							for (i in 0 until jsonArrayImages.length()) {
								listPath.add("" + jsonArrayImages[i])
							}

							// The view may be destroyed before this runs, so _binding is checked
							// again inside the posted block.
							_binding?.rcvImage?.post{
								if (_binding != null)
									initImageAdapter()
							}
						}
					}
					// Only the initial fetch passes null, and it ends here without opening the
					// review screen.
					if (images == null) {
						return
					}

					val jsonArrayOldImages = JsonParser.getJsonArray(jsonObject, "original_images")
					if (jsonArrayOldImages != null) {
						if (jsonArrayOldImages.length() > 0) {
							// If the response has no original_images, originImages keeps whatever
							// an earlier response put there.
							originImages.clear()
							for (i in 0 until jsonArrayOldImages.length()) {
								originImages.add("" + jsonArrayOldImages[i])
							}
						}
					}

					// Runs after each successful send, passing the voucher and the server's
					// original image list to the review screen.
					val fragment = ReviewVoucherFragmentV4.newInstance(true,true,itemVoucher,originImages)
					(activity as? GeneralActivityV4)?.showFragment(fragment, false, true)
				}
			}
		})
	}

	private fun validForm(isShowToast: Boolean = true): Boolean {
		// At least three images are required; the toast can be suppressed to check the form
		// quietly.
		if(listPath.size <3){
			if(isShowToast){
				GeneralUtils.showToast(requireActivity(), "Vui lòng upload ít nhất 03 ảnh hóa đơn, cửa hàng, sản phẩm")
			}
			return false
		}
		return true
	}
	fun openGallery() {
		val permission: Array<String>
		// Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
		// READ_EXTERNAL_STORAGE.
		permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
		} else {
			arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
		}
		MyRequestPermissions.requestPermission(
			activity,
			permission,
			object : MyRequestPermissions.OnMyRequestPermissionListener {
				override fun onPermissionGranted() {
					// ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the user pick several
					// images; resultLauncherGallery handles the result. A denied permission does
					// nothing.
					val galleryIntent = Intent()
					galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
					galleryIntent.action = Intent.ACTION_GET_CONTENT
					galleryIntent.type = "image/*"
					galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
					resultLauncherGallery.launch(galleryIntent)
				}
				override fun onPermissionDenied() {

				}
			})
	}

	//	To Camera
	@Throws(IOException::class)
	private fun createImageFile(): File? {
		// Create an image file name
		val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
		// createTempFile adds random characters after this prefix, so two shots in the same second
		// still get distinct files.
		val imageFileName: String = "AVT_" + timeStamp + "_"
		// Returns null when external storage is unavailable, and openCamera then launches nothing.
		val storageDir: File =
			requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
		return File.createTempFile(
			imageFileName,  /* prefix */
			".jpg",         /* suffix */
			storageDir      /* directory */
		)
	}

	/**
	 * Both launchers are registered as property initializers, so they exist before the fragment is
	 * created, as registerForActivityResult requires. A cancelled capture adds nothing, and
	 * photoFile keeps its value.
	 */
	var resultLauncherCamera = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result: ActivityResult ->
		if (result.resultCode == Activity.RESULT_OK) {
			if (photoFile == null)
				return@registerForActivityResult
			// The compressor is created on first use and then shared with the gallery callback.
			if(fileCompressor ==null){
				if(context !=null)
					fileCompressor = FileCompressor(context!!)
			}
			photoFile = fileCompressor!!.compressToFile(photoFile)
			if (photoFile.toString().isNotEmpty()) {
				listPath.add(photoFile.toString())
				initImageAdapter()
			}
			photoFile = null
		}
	}


	fun selectImage() {
		// When the voucher allows image upload, a dialog offers camera or gallery; otherwise the
		// camera opens directly.
		if (itemVoucher != null && itemVoucher!!.is_upload_image) {
			val dialog = PickImageFragmentV4()
			dialog.show(childFragmentManager, dialog.tag)
			dialog.onClickListener = object : PickImageFragmentV4.OnClickListener {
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

	fun openCamera() {
		MyRequestPermissions.requestPermission(
			activity,
			arrayOf(Manifest.permission.CAMERA),
			object : MyRequestPermissions.OnMyRequestPermissionListener {
				override fun onPermissionGranted() {
					val takePictureIntent =
						Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					// resolveActivity returns null when no app can take pictures, and then nothing
					// happens.
					if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
						// Create the File where the photo should go
						var photoFile: File? = null
						try {
							photoFile = createImageFile()
						} catch (ex: IOException) {
							ex.printStackTrace()
						}
						// Continue only if the File was successfully created
						if (photoFile != null) {
							// FileProvider needs an authority declared for the app; this code
							// builds it as the package name plus ".provider".
							val photoURI = FileProvider.getUriForFile(
								requireActivity(),
								requireActivity().packageName + ".provider",
								photoFile
							)
							this@UpdloadInvoiceImageFragmentV4.photoFile = photoFile
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
							resultLauncherCamera.launch(takePictureIntent)
						}
					}
				}
				override fun onPermissionDenied() {
				}
			})
	}

	/**
	 * A multi-selection arrives in clipData and a single pick in data. Each URI is turned into a
	 * file path, and URIs with no usable path are skipped. The list is refreshed even when nothing
	 * was added.
	 */
	var resultLauncherGallery: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result ->
		if (result.resultCode == Activity.RESULT_OK) {
			// There are no request codes
			val data = result.data
			if (data != null) {
				if(fileCompressor ==null){
					if(context !=null)
						fileCompressor = FileCompressor(context!!)
				}
				if (data.clipData != null) {
					val length = data.clipData!!.itemCount
					for (i in 0 until length) {
						val imageUri = data.clipData!!.getItemAt(i).uri

						val path = URIPathHelper().getPath(requireContext(), imageUri!!)
						if (!path.isNullOrEmpty())
							listPath.add(path)
					}
				} else if (data.data != null) {
					val imagePath = URIPathHelper().getPath(requireContext(), data.data!!)
					if (!imagePath.isNullOrEmpty())
						listPath.add(imagePath)
				}
				initImageAdapter()
			}
		}
	}

	/**
	 * Opens this app's system settings page; the result comes back through startActivityForResult
	 * with the given requestCode.
	 */
	fun callPermissionSettings(requestCode: Int) {
		val intent = Intent()
		intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		intent.data = Uri.fromParts("package", requireActivity().packageName, null)
		startActivityForResult(intent, requestCode)
	}

	var itemImageAdapter: ItemImageAdapter? = null
	/**
	 * Display order of the thumbnails; holds both local paths and remote URLs.
	 */
	var listPath = ArrayList<String>()

	/**
	 * The first call builds the adapter; later calls only notify it. The adapter holds this same
	 * listPath instance, so the list must be changed in place and never reassigned.
	 */
	fun initImageAdapter() {
		setUIButton()
		if (itemImageAdapter != null) {
			itemImageAdapter!!.notifyDataSetChanged()
			return
		}

		// Item height is 96% of the list height, and width keeps a 143:261 ratio in integer math.
		// Example: a height of 500 gives 480 and a width of 480*143/261 = 262.
		val rcvHeight = binding.rcvImage.height * 96 / 100
		val rcvWidth = rcvHeight *143/261

		itemImageAdapter = ItemImageAdapter(requireContext(), listPath)
		itemImageAdapter?.setImageWidth(rcvWidth)
		itemImageAdapter?.setImageHeight(rcvHeight)
		itemImageAdapter?.setRadius(8)
		itemImageAdapter?.setDelete(true)
		val llManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		binding.rcvImage.adapter = itemImageAdapter
		binding.rcvImage.layoutManager = llManager
		itemImageAdapter?.setOnItemClickListener(object : ItemImageAdapter.OnItemClickListener {
			override fun onClick(itemObject: String, position: Int) {
				val itemPhotos = ArrayList<ItemPhoto>()
				for (item in listPath) {
					// Each path is wrapped as an ItemPhoto so the viewer can page through every
					// image, starting at the tapped one.
					itemPhotos.add(ItemPhoto("", item, ""))
				}
				val fragment = ImageShowFragmentV4.newInstance(itemPhotos, null, true, position)
				fragment.show(activity?.supportFragmentManager!!, fragment.tag)
			}

			override fun onDelete(itemObject: String, position: Int) {
				// Removal goes through the shared list first, then notifyItemRemoved keeps the
				// adapter in step, and setUIButton refreshes the count.
				listPath.removeAt(position)
				itemImageAdapter?.notifyItemRemoved(position)
				setUIButton()
			}
		})
	}

	private fun setUIButton() {
		// Button text shows the count, for example "Gửi hình ảnh (3)" for three images; an empty
		// list shows the placeholder and hides the extra take-photo button.
		if(listPath.size > 0){
			binding.imgPlaceholder.visibility = View.INVISIBLE
			binding.buttonNext.text = "Gửi hình ảnh (${listPath.size})"
			binding.buttonTakePhoto.visibility = View.VISIBLE
			binding.buttonNext.isEnabled = listPath.size > 0
		}else{
			binding.imgPlaceholder.visibility = View.VISIBLE
			binding.buttonNext.text = "Chụp ảnh"
			binding.buttonNext.isEnabled = true
			binding.buttonTakePhoto.visibility = View.GONE
		}
	}


	fun showToast(message: String?) {
		// A null message is ignored; the toast is posted to the UI thread so it can be called from
		// network callbacks.
		if (message == null) {
			return
		}
		activity?.runOnUiThread {
			Toast.makeText(
				requireContext(),
				message,
				Toast.LENGTH_SHORT
			).show()
		}
	}

	fun showToast(messageId: Int) {
		activity?.runOnUiThread {
			Toast.makeText(
				requireContext(),
				messageId,
				Toast.LENGTH_SHORT
			).show()
		}
	}

	var dialogLoading: Dialog? = null
	/**
	 * Posted to the main looper; each call replaces dialogLoading, so only the latest dialog can
	 * be dismissed.
	 */
	fun showLoading() {
		Handler(Looper.getMainLooper()).post {
			dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
		}
	}

	fun hideLoading() {
		// Posting keeps this behind an earlier posted showLoading, so a fast response does not run
		// before the dialog exists.
		Handler(Looper.getMainLooper()).post {
			dialogLoading?.dismiss()
		}
	}
	var onConfirmListener : OnConfirmListen? =null


	override fun onDestroyView() {
		super.onDestroyView()
		// Releasing the binding here is why posted callbacks check _binding before touching views.
		_binding = null
	}
}
