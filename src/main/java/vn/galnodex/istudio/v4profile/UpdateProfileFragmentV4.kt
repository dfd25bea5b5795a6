/*
 * Shows the signed-in user's stored profile in an editable form and sends the edited values to the
 * server. After the view exists, checkRefresh calls init once per view: initUI sets up the status
 * bar, initLogin fills the fields from DBManager's user, and initControl attaches the listeners
 * and preselects the gender. The pickers write into shared fields: the camera and gallery set
 * avatarPath, the province picker sets currentItemPlace, and the date picker and gender buttons
 * set birthday and gender. clickButtonConfirm validates these fields, sends them through
 * ServiceManager.updateProfile, copies the returned values into DBManager's user, broadcasts
 * "update_login_status" and goes back.
 */
package vn.galnodex.istudio.v4profile

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentProfileUpdateV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4user.ItemProvinceAdapterV4
import vn.galnodex.istudio.v4user.ItemProvinceV4
import vn.galnodex.istudio.v4user.ProvinceFragmentV4
import vn.galnodex.istudio.v4voucher.PickImageFragmentV4

class UpdateProfileFragmentV4 : Fragment() {

    /**
     * birthday and gender are the values that validForm checks and clickButtonConfirm sends.
     * birthday starts from the stored user and is later replaced by a dd/MM/yyyy string from the
     * date picker. gender becomes one of the three strings set in setOnClickGender.
     */
    var birthday: String? = null
    var gender: String? = null
    private var _binding:FragmentProfileUpdateV4Binding? = null
    /**
     * Usable only between onCreateView and onDestroyView. Outside that span _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!
    var isViewCreated =false
    var myHttpRequestUpdateProfile: MyHttpRequest? = null
    var myHttpRequestUploadImage: MyHttpRequest? = null
    /**
     * Guard used by init. onDestroyView clears it so that a recreated view is set up again.
     */
    var isTabSelected = false
    var dialogLoading: Dialog? = null
    /**
     * Local file path of the newly picked or captured image. When it is non-empty it is loaded
     * into the avatar view and sent as avatar_file.
     */
    var avatarPath: String? = null
    var onCreateViewListener: OnCreateViewListener? = null
    var onShowListener: OnShowListener? = null
    private var broadCastRecv: BroadcastReceiver? = null
    var itemUser: ItemUser? =null

    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    lateinit var resultLauncherCamera: ActivityResultLauncher<Intent>
    lateinit var resultLauncherGallery: ActivityResultLauncher<Intent>
    var fileCompressor: FileCompressor? = null
    /**
     * The file handed to the camera as EXTRA_OUTPUT. It is kept from openCamera until the camera
     * result arrives and is cleared after that.
     */
    var photoFile: File? = null
    /**
     * Stays null until a province is picked. Its id is sent as province and its name replaces the
     * stored address on success.
     */
    private var currentItemPlace: ItemProvinceV4? =null
    var itemImageAdapter: ItemImageAdapter? = null

    companion object {
        /**
         * A null argument falls back to true. With isCheckRefresh false, onViewCreated skips
         * checkRefresh, so the host must call checkRefresh or init itself.
         */
        fun newInstance(isCheckRefresh: Boolean?=true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true): UpdateProfileFragmentV4 {
            val fragment = UpdateProfileFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * The launchers are registered while the fragment is being constructed, because AndroidX only
     * allows registerForActivityResult before the fragment is created.
     */
    init {

        resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Posting to the root view defers initLogin until the view's message queue
                    // runs. It then reloads the user from DBManager.
                    binding.layoutRoot.post{
                        initLogin()
                    }
                }
            }

        resultLauncherGallery =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                // There are no request codes
                if (result.resultCode == RESULT_OK) {
                    // Handles both a multi-item result (clipData) and a single uri (data.data).
                    val data: Intent? = result.data
                    if(data!=null){
                        val context:Context? = context
                        if(fileCompressor==null && context!=null){
                            fileCompressor = FileCompressor(context)
                        }

                        if(data.clipData!=null){
                            // Each resolvable path overwrites avatarPath, so the last one wins.
                            // For example, if items resolve to A, nothing and C, avatarPath ends
                            // as C.
                            for (i in 0 until data.clipData!!.itemCount) {
                                val uri: Uri = data.clipData!!.getItemAt(i).uri
                                val uriPathHelper = URIPathHelper()
                                val imagePath  = uriPathHelper.getPath(requireContext(),uri)
                                if(!imagePath.isNullOrEmpty()){
                                   avatarPath = imagePath
                                }
                            }
                        }
                        else if(data.data!=null){
                            val uriPathHelper = URIPathHelper()
                            val imagePath  = uriPathHelper.getPath(requireContext(),data.data!!)
                            if(!imagePath.isNullOrEmpty()){
                                avatarPath = imagePath
                            }
                        }

                        // Runs even when no path resolved. In that case it reloads the previous
                        // avatarPath, or null.
                        updateAvatarImage()
                    }
                }
            }

        resultLauncherCamera =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                if (it.resultCode == RESULT_OK) {

                    // photoFile was set by openCamera just before launching. If it is absent there
                    // is nothing to read.
                    if( photoFile==null){
                        return@registerForActivityResult
                    }
                    val context:Context? = context
                    if(fileCompressor==null && context!=null){
                        fileCompressor = FileCompressor(context)
                    }

                    // The compressed output replaces photoFile, and its path becomes the avatar
                    // that is shown and uploaded.
                    photoFile = fileCompressor!!.compressToFile(photoFile)

                    if(photoFile.toString().isNotEmpty()){
                        avatarPath = photoFile.toString()
                        updateAvatarImage()
                    }

                    // Cleared so that a later camera result without a new openCamera returns at
                    // the null check.
                    photoFile = null
                }
            }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        _binding = FragmentProfileUpdateV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated =true

        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()

        // Defaults to true when the argument is missing.
        val isAutoRefreshData = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true)?:true


        if(isAutoRefreshData){
          checkRefresh()
        }
    }


    /**
     * Until the view exists, this retries every 1000 ms on the main looper and then calls init.
     * For example, if it is called at 0 ms and the view is created at 1500 ms, init runs at the
     * 2000 ms retry.
     */
    fun checkRefresh(){
        if(!isViewCreated){
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            },1000)
            return
        }
        init()
    }

    fun init(){
        // Runs at most once per view, so the listeners in initControl are never attached
        // twice.
        if(isTabSelected){
            return
        }


        // The flag is set before the three steps, so a re-entrant call during setup also returns.
        isTabSelected =true

        initUI()
        initData()
        initControl()
    }



    // Init UI at first launch
    fun initUI(){

        // Defaults to false here, although newInstance always stores the key with true as its
        // default.
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false)?:false


        val viewStatusBar: View? =  binding.layoutActionbar
        // The action bar view is passed only when top space is enabled; otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if(isShowTopSpace) viewStatusBar else null, false)
    }

    // Get data from Object Saved or init request data
    fun initData(){
       initLogin()
    }

    /**
     * Returns quietly until the view exists. If DBManager has no user, it leaves the screen
     * through onBackPressed instead of showing an empty form.
     */
    fun initLogin(){
        if(!isViewCreated){
            return
        }

        itemUser = DBManager.getItemUser()

        if (itemUser == null) {
            activity?.onBackPressed()
            return
        }

        val context = context
        GeneralUtils.loadImage(context,binding.imageAvatar,itemUser!!.avatar,true,4,R.drawable.ic_avatar_no_user_v4)
        binding.edtName.setText(itemUser?.fullname)
        binding.layoutName.isSelected = true
        // currentItemPlace is not set here, so unless a province is picked, the request's province
        // value is null while the stored address text is shown.
        binding.textAddress.setText(itemUser?.address)
        // Seeds the birthday field from the stored value. This lets validForm pass and lets the
        // date picker open on that date.
        birthday  =itemUser?.birthday
        if(!birthday.isNullOrEmpty()){
            binding.layoutBirthday.isSelected = true
            binding.textBirthday.setText(itemUser?.birthday)
        }



    }


    // Init control at first launch
    fun initControl() {

        // Keeps a reference to the fragment, because inside the anonymous listener object below,
        // this refers to the listener.
        val v =this

        /// Back button
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonNext.setOnClickListener {
            clickButtonConfirm()
        }

        // Opens the camera/gallery chooser. Each choice calls back into openCamera or openGallery
        // on this fragment.
        binding.imageAvatar?.setOnClickListener {
            val v2 = PickImageFragmentV4()
            v2.show(childFragmentManager, v2.tag)
            v2.onClickListener = object : PickImageFragmentV4.OnClickListener{
                override fun onClickCamera() {
                    v.openCamera()
                }

                override fun onClickGallery() {
                 v.openGallery()
                }
            }

        }

        // The layout and its text both open the same date picker.
        binding.layoutBirthday.setOnClickListener {
           clickLayoutBirthday()
        }
        binding.textBirthday.setOnClickListener {
            clickLayoutBirthday()
        }

        // Keeps layoutName's selected state in step with whether the name is blank. Validation is
        // re-run only while the confirm button is disabled; the final check is validForm(true) in
        // clickButtonConfirm.
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
               binding.layoutName.isSelected = s!!.trim().isNotEmpty()
               if(!binding.buttonNext.isEnabled) checkValidButtonConfirm(false)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The layout and the address text both open the province picker.
        binding.layoutReason.setOnClickListener {
            selectAdress()
        }
        binding.textAddress.setOnClickListener {
            selectAdress()
        }
        /// *********************** Gender ***************************
        /// *********************** Gender ***************************
        setOnClickGender(binding.layoutGenderMale)
        setOnClickGender(binding.layoutGenderFeMale)
        setOnClickGender(binding.layoutGenderOther)


        // Preselects the stored gender by running its click handler, which also normalizes the
        // value. For example, a stored "NAM" becomes "Nam". A value matching none of the cases is
        // kept unchanged and no layout is selected.
        gender = itemUser?.gender
        when(gender){
            "NỮ","Nữ","nữ"->{
                binding.layoutGenderFeMale.performClick()
            }
            "NAM","Nam","nam"->{
                binding.layoutGenderMale.performClick()}
            "KHÁC","Khác","khác"->{
                binding. layoutGenderOther.performClick()
            }
        }
    }

    /**
     * The picker is three quarters of the screen height; for example, 2400 px gives 1800. It
     * receives the current address text, trimmed.
     */
    private fun selectAdress(){
        val context = requireContext()
        val screenSize = ScreenSize(context)
        val height = screenSize.height*3/4

        val fragment = ProvinceFragmentV4.newInstance(binding.textAddress.text.toString().trim(),height)
        fragment.onClickListener = object : ItemProvinceAdapterV4.OnItemClickListener{
            override fun onClick(itemObject: ItemProvinceV4, position: Int) {
                // Unlike the other pickers, this one re-runs validation unconditionally after a
                // pick.
                binding.textAddress.setText(itemObject.name)
                currentItemPlace = itemObject
                fragment.dismiss()
                checkValidButtonConfirm(false)
            }
        }
        fragment.show(childFragmentManager, fragment.tag)
    }

     /**
      * Stops with a toast on the first invalid field. The Facebook link is sent only when it is
      * non-blank, and it is sent untrimmed. The avatar is sent as a local path.
      */
     private fun clickButtonConfirm(){

         if(!validForm(true)){
             return
         }

         val name = binding.edtName.text.toString().trim()
         val params = RequestParams()
         params.put("full_name",name)
         params.put("birthday",birthday)
         params.put("gender",gender)
         params.put("province",currentItemPlace?.id)

         if(binding.edtFacebook.text.trim().isNotEmpty()){
             params.put("fb_link",binding.edtFacebook.text.toString())
         }

         if(!avatarPath.isNullOrEmpty()){
          params.put("avatar_file",avatarPath)
         }





         // hideLoading is the first thing the callback does, so the loading dialog closes on both
         // success and failure.
         showLoading()
         ServiceManager.updateProfile(activity, params, object : ServiceManager.OnLoginRequestListener {
                 override fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
                     hideLoading()

                     if(isSuccess){
                          // Each field in "result" is copied into DBManager's user only when
                          // present, so missing keys keep the stored values.
                          val jsonObject = JsonParser.getJsonObject(responseString)
                          val result = JsonParser.getJsonObject(jsonObject,"result")
                         val newAvatar = JsonParser.getString(result,"avatar")
                         if(newAvatar!=null){
                             // The new avatar, like the other fields, is written to the user held
                             // by DBManager.
                             DBManager.getItemUser()?.avatar = newAvatar
                         }

                         val fullName = JsonParser.getString(result,"full_name")

                         if(fullName!=null){
                             DBManager.getItemUser()?.fullname = fullName
                         }

                         val birthday = JsonParser.getString(result,"birthday")

                         if(birthday!=null){
                             DBManager.getItemUser()?.birthday = birthday
                         }

                         val gender = JsonParser.getString(result,"gender")

                         if(gender!=null){
                             DBManager.getItemUser()?.gender = gender
                         }

                         // Uses the picked province name, or else keeps the stored address.
                         DBManager.getItemUser()?.address = currentItemPlace?.name ?: DBManager.getItemUser()?.address

                         // Broadcast with action update_login_status, sent right after the stored
                         // user is updated.
                         activity?.sendBroadcast(Intent("update_login_status"))

                         // The toast and navigation are posted to the main looper, so UI calls run
                         // on the main thread whichever thread delivers the callback.
                         Handler(Looper.getMainLooper()).post {

                             GeneralUtils.showToast(activity,message)

                             activity?.onBackPressed()
                         }
                     }
                      else{
                         // On failure, the server message is shown in a dialog and the form stays
                         // open for another try.
                         Handler(Looper.getMainLooper()).post {
                             GeneralUtils.showDialog(activity, message)
                         }
                     }

                 }
             })


    }

    /**
     * The calendar starts at today. If birthday parses as dd/MM/yyyy it starts at that date
     * instead; a parse failure silently keeps today.
     */
    private fun clickLayoutBirthday() {


        val calendar = Calendar.getInstance()

        val formatBirthday = SimpleDateFormat("dd/MM/yyyy")

        if (!birthday.isNullOrEmpty()) {
            try {
                val date = formatBirthday.parse(birthday)
                if (date != null) calendar.time = date
            } catch (e: java.lang.Exception) {
            }
        }

        val dialog = DatePickerDialog(
            requireContext(), { datePicker, year, monthOfYear, dayOfMonth ->
                if (datePicker != null) {
                    // Sets year, the zero-based month and the day. For example, year 2000, month 0
                    // and day 3 format as "03/01/2000".
                    calendar[year, monthOfYear] = dayOfMonth
                    birthday = formatBirthday.format(calendar.time)
                    binding.layoutBirthday.isSelected = true
                    binding.textBirthday.setText(birthday)
                    if(!binding.buttonNext.isEnabled) checkValidButtonConfirm(false)
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )

        dialog.show()

        // The dialog's buttons exist only after show(), so they are recoloured afterwards.
        val buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        buttonNegative?.setTextColor(Color.parseColor(ThemeListTT.colorTextTitleDialog))

        val buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        buttonPositive?.setTextColor(Color.parseColor(ThemeListTT.colorTextTitleDialog))

        val buttonNeutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        buttonNeutral?.setTextColor(Color.parseColor(ThemeListTT.colorTextTitleDialog))


    }

    /**
     * The two fonts are loaded once, when the listener is attached. A click clears all three
     * layouts and fonts, then selects and bolds only the clicked one and sets gender.
     */
    private fun setOnClickGender(view:View){
        val safeContext = requireContext()

        val timeRegularFont: Typeface? = ResourcesCompat.getFont(safeContext, R.font.archivo_regular)
        val timeBoldFont: Typeface? = ResourcesCompat.getFont(safeContext, R.font.archivo_semi_bold)
        view.setOnClickListener {

            binding.layoutGender.isSelected = true
            binding.layoutGenderMale.isSelected = false
            binding.layoutGenderFeMale.isSelected = false
            binding.layoutGenderOther.isSelected = false
            binding.textMale.typeface = timeRegularFont
            binding.textFemale.typeface = timeRegularFont
            binding.textGenderOther.typeface = timeRegularFont


            view.isSelected = true;
            // Compared with === against the binding's views, so only these three layouts change
            // gender.
            if (view === binding.layoutGenderMale) {
                gender ="Nam"
                binding.textMale.typeface = timeBoldFont
            } else if (view === binding.layoutGenderFeMale) {
                binding. textFemale.typeface = timeBoldFont
                gender ="Nữ"
            } else if (view === binding.layoutGenderOther) {
                binding.textGenderOther.typeface = timeBoldFont
                gender ="Khác"
            }
            if(!binding.buttonNext.isEnabled) checkValidButtonConfirm(false)

        }
    }

    /**
     * Checks name, then gender, then birthday, so at most one toast appears per call. The name is
     * trimmed of characters up to ' ' and must be 4 to 20 long; for example, "  An  " trims to
     * length 2 and fails.
     */
    private fun validForm(isShowToast: Boolean = true): Boolean {

        val name = binding.edtName.text.toString().trim { it <= ' ' }
        if (name.isEmpty() || name.length > 20 || name.length < 4) {
            if (isShowToast) {
                binding.edtName.requestFocus()
                showToast(R.string.msg_name_invalid)
            }
            return false
        }

        if(gender.isNullOrEmpty()){
            if (isShowToast) {
                showToast("Vui lòng xác nhận giới tính")
            }
            return false
        }

        if(birthday.isNullOrEmpty()){
            if (isShowToast) {
                showToast("Bạn chưa cập nhật ngày sinh")
            }
            return false
        }

        return true
    }

   /**
    * The parameter is not used. Validation here always runs silently and only sets whether the
    * confirm button is enabled.
    */
   private fun checkValidButtonConfirm(isShowToast: Boolean = false) {
        val isValid = validForm(false)
        binding.buttonNext.isEnabled = isValid
    }

    override fun onDestroy() {
        // Cancels any requests held in these two fields.
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()
        super.onDestroy()
    }

    /**
     * isTabSelected is cleared so the next view runs init again. _binding is dropped after super.
     */
    override fun onDestroyView() {
        unregisterBroaddcastRecv()
        super.onDestroyView()
        isTabSelected = false
        _binding = null
    }

    /**
     * broadCastRecv is cleared only when unregistering succeeds; exceptions are printed and
     * swallowed.
     */
    private fun unregisterBroaddcastRecv(){
        if(broadCastRecv!=null){
            try{
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            }
            catch (e: IllegalArgumentException){
                e.printStackTrace()
            }
            catch (e: java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

   override fun onResume() {
        super.onResume()
    }


    ////// ===================== UPLOAD IMAGE ===============
    ////// ===================== UPLOAD IMAGE ===============
    fun openGallery(){
        // On API 33 and above, READ_MEDIA_IMAGES is requested; below that, READ_EXTERNAL_STORAGE.
        var permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            permission = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }

        MyRequestPermissions.requestPermission(activity,permission,object : MyRequestPermissions.OnMyRequestPermissionListener{
            override fun onError() {
                super.onError()
            }
            override fun onPermissionGranted() {

                val intent = Intent()
                // Picks a single image. The result arrives in resultLauncherGallery, with read
                // access granted to the returned uri.
                intent.action = Intent.ACTION_PICK
                intent.type = "image/*"
                intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION)
                resultLauncherGallery.launch(intent)
            }

            override fun onPermissionDenied() {}
        })


    }
    @Throws(IOException::class)
    private fun createImageFile(): File? {

        // The file is named AVT_ plus a timestamp in the app-specific Pictures directory, and
        // createTempFile adds a unique suffix before ".jpg". Returns null when getExternalFilesDir
        // reports no available storage.
        val timeStamp: String = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT_" + timeStamp + "_"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return if (storageDir != null) File.createTempFile(imageFileName, ".jpg", storageDir) else null
    }

    fun openCamera(){
        MyRequestPermissions.requestPermission(activity, arrayOf(Manifest.permission.CAMERA),object :
            MyRequestPermissions.OnMyRequestPermissionListener{
            override fun onPermissionGranted() {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Nothing happens when no app can handle ACTION_IMAGE_CAPTURE.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // FileProvider requires a provider declared with this exact authority;
                        // otherwise getUriForFile throws.
                        val photoURI = FileProvider.getUriForFile(
                            requireActivity(),
                            requireActivity().packageName + ".provider",
                            photoFile!!
                        )
                        // Stored on the fragment so the camera callback can find the written file.
                        this@UpdateProfileFragmentV4.photoFile = photoFile
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        resultLauncherCamera.launch(intent)
                    }
                }
            }
            override fun onPermissionDenied() {
            }
        })
    }

    /**
     * Opens this app's system settings page. The result arrives through the fragment's
     * onActivityResult with the given requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivityForResult(intent, requestCode)
    }



    fun updateAvatarImage(){
        // Loads avatarPath with a placeholder that differs from the one initLogin uses.
        GeneralUtils.loadImage(context,binding.imageAvatar,avatarPath,true,8,R.drawable.ic_avatar_interactive)
    }


    //// UTILS

    fun showToast(message:String?){
        Toast.makeText(requireContext(),message!!, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int){
        Toast.makeText(requireContext(),messageId, Toast.LENGTH_SHORT).show()
    }

    ////// ===================== LOADING ===============
    ////// ===================== LOADING ===============
    fun showLoading() {
        // showLoading and hideLoading both post to the same main looper, which runs posts in
        // order. If both are called from the main thread, hide runs after show and finds the
        // dialog it should close.
        Handler(Looper.getMainLooper()).post {
            dialogLoading =
                GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

}
