/*
 * Shows the settings screen in one of two layouts, chosen by the stored client type: type "1" gets
 * a simple account screen, and any other value gets a realtor profile card. The realtor card has
 * call, email, message and share controls tinted with stored theme colours, and it can build a
 * share message. The realtor profile comes from the view model and feeds profileDetailsList, which
 * buildShareText turns into shareMessage. A photo flow runs in order: the permission result
 * records a chosen action, then the camera or gallery opens, then onActivityResult decodes the
 * file, shows it and uploads it. Saved edits under the edit_* preference keys are read back on
 * result code 121, when the view is created, and in onResume.
 */
package com.melnerex.moveeasy.presentation.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import app.core.shared.base.AppUtils
import app.core.shared.base.BaseFragment
import app.core.shared.data.image.ImageUtils
import app.core.shared.ui.profile.EditProfileViewModel
import app.core.shared.ui.profile.RealtorProfileViewModel
import app.core.shared.ui.splash.SplashViewModel
import app.core.shared.utils.ImageUrlUtils
import app.core.shared.utils.PrefUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.common.AppApplication
import com.melnerex.moveeasy.model.CheckUserExistanceResponse
import com.melnerex.moveeasy.model.realtorProfile.ProfileDetailsResponse
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Each lateinit view below is bound in only one of the two onCreateView branches. Reading a field
 * from the other branch throws UninitializedPropertyAccessException. The OnTripAdapterClick
 * callback is implemented but does nothing here.
 */
class SettingsFragment : BaseFragment(), BaseFragment.OnTripAdapterClick {

    /**
     * Bound only in the client type "1" layout.
     */
    private lateinit var versionText: TextView
    private lateinit var editIcon: ImageView
    private lateinit var accountText: TextView
    private lateinit var communicationPrefText: TextView
    private lateinit var endUserLayout: LinearLayout
    /**
     * Assigned only when the user-existence check succeeds. Reading it through
     * getCheckUserExistanceResponse before then throws.
     */
    private lateinit var checkUserExistanceResponse: CheckUserExistanceResponse

    /**
     * These four icons are bound only in the realtor layout. Each one gets the primary_color tint
     * and its own listener index.
     */
    private lateinit var callIcon: ImageView
    private lateinit var emailIcon: ImageView
    private lateinit var messageIcon: ImageView
    private lateinit var shareIcon: ImageView

    private lateinit var emailLayout: LinearLayout
    private lateinit var phoneLayout: LinearLayout
    private lateinit var addressLayout: LinearLayout

    private lateinit var profileLayout: ConstraintLayout

    /**
     * Bound only in the realtor layout. The result-code 121 branch of onActivityResult writes
     * userNameText, phoneText and userEmailText, so that branch needs the realtor layout to be
     * bound.
     */
    private lateinit var userNameText: TextView
    private lateinit var userEmailText: TextView
    private lateinit var addressText: TextView
    private lateinit var realtorUserButton: MaterialButton
    private lateinit var phoneText: TextView
    private lateinit var appLogo: ImageView

    /**
     * Bound only for client type "1". onResume and onCreateView write it only under that type.
     */
    private lateinit var settingsUserName: TextView
    private lateinit var editProfileViewModel: EditProfileViewModel

    //**********    Camera / Gallery  *****************
    private val requestedPermissions = ArrayList<String>()
    /**
     * Bound in both layouts, but to a different view id in each. Every image-loading path here
     * draws into it.
     */
    private lateinit var profileImage: ImageView
    /**
     * Set by setProfilePhotoFromFile just before uploadProfilePhoto reads it. The upload must not
     * run before that assignment.
     */
    private lateinit var cameraFile: File
    /**
     * Absolute path of the image to show and upload. openCamera sets it before launching the
     * camera, and the gallery result overwrites it with the path resolved from the returned
     * intent.
     */
    private var cameraPath = ""

    /**
     * onActivityResult and onRequestPermissionsResult match results against these codes. Code 121
     * is handled there as a literal.
     */
    private var cameraRequestCode = 111
    private var galleryRequestCode = 112
    private var permissionRequestCode = 11
    /**
     * Holds the text of the item picked in the arr_photo dialog. It is compared against the
     * take_photo and choose_from_gallery strings, so the array entries must equal those strings
     * exactly or neither action runs.
     */
    private var photoAction = ""

    /**
     * Starts empty and is replaced only by a non-empty edit_profile_pic preference, so a value
     * read earlier survives a later empty preference.
     */
    private var profilePicPath: String? = ""

    /**
     * Read from the clienttype preference in onCreateView. "1" selects the client layout; any
     * other value, including empty, selects the realtor layout.
     */
    private lateinit var clientType: String
    private lateinit var splashViewModel: SplashViewModel

    //******************** Realtor Profile  ********************
    lateinit var realtorProfileViewModel: RealtorProfileViewModel

    /**
     * Assigned from a successful profile-picture upload.
     */
    lateinit var profileDetails: ProfileDetailsResponse
    /**
     * Replaced as a whole by each successful loadRealtorProfile result, and read at index 0 by
     * buildShareText.
     */
    @JvmField
    var profileDetailsList = ArrayList<ProfileDetailsResponse>()


    //********************* Sharing Data ***********************
    private var nameLine = ""
    /**
     * The lines of the share message. Each is either empty or ends in a newline and is
     * concatenated in buildShareText.
     */
    private var phoneLine = ""
    /**
     * The assembled share text. Only buildShareText assigns it.
     */
    @JvmField
    var shareMessage = ""
    private var inviteText = ""
    private var contactName = ""
    private var contactNameLine = ""
    private var emailLine = ""

    /**
     * Dispatches on the request code. super is not called, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On API 23 and above this shows the photo chooser. Picking an item only stores its text
        // in photoAction; nothing here opens the camera or gallery.
        if (requestCode == permissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    val items = resources.getStringArray(R.array.arr_photo)
                    val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.add_photo))
                    builder.setItems(items) { _, which -> photoAction = items[which] }
                    builder.show()
                } catch (e: Exception) {
                    Log.e("MainApp", "$e")
                }
            }
        } else if (requestCode == cameraRequestCode) {
            // cameraPath was set in openCamera to the file handed to the camera, so it already
            // points at the captured image.
            if (resultCode == Activity.RESULT_OK) {
                Log.e("MainApp", "camera : $cameraPath")
                try {
                    Log.e("MainApp", "camera : $cameraPath")
                    setProfilePhotoFromFile(cameraPath)
                } catch (e: Exception) {
                    Log.e("MainApp", "$e")
                }
            }
        } else if (requestCode == galleryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // The returned intent carries the picked document; ImageUtils turns it
                        // into a file path for the decode and upload below.
                        cameraPath = ImageUtils.getGalleryImagePath(requireContext(), data)
                        setProfilePhotoFromFile(cameraPath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (requestCode == 121) {
            // Code 121 refreshes the realtor card from the edit_* preferences. Each field is
            // overwritten only when its stored value is non-empty, so blank saved values leave the
            // current text.
            if (!TextUtils.isEmpty(PrefUtils.getString("edit_name", ""))) {
                userNameText.text = PrefUtils.getString("edit_name", "")
            }
            if (!TextUtils.isEmpty(PrefUtils.getString("edit_phone",""))) {
                phoneText.text = PrefUtils.getString("edit_phone", "")
            }
            if (!TextUtils.isEmpty(PrefUtils.getString("edit_email", ""))) {
                userEmailText.text = PrefUtils.getString("edit_email", "")
            }
            if (!TextUtils.isEmpty(PrefUtils.getString("edit_profile_pic", ""))) {
                profilePicPath = PrefUtils.getString("edit_profile_pic", "")
            }
           // profilePicPath may still hold a value from onCreateView if the preference is now
           // empty.
           if (!TextUtils.isEmpty(profilePicPath)) {
                loadProfileImage(profilePicPath)
            } else {
                // This placeholder load applies no CenterCrop or RoundedCorners, unlike the
                // placeholder loads in onCreateView.
                Glide.with(requireContext()).load(resources.getDrawable(R.drawable.ic_setting_placeholder))
                    .placeholder(R.color.color_lightgrey)
                    .error(R.color.color_lightgrey)
                    .into(profileImage)
            }
        }
    }

    /**
     * Inflates the layout for the stored client type, binds and tints its views, sets the profile
     * image, sizes and loads the logo, and attaches listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        clientType = PrefUtils.getString("clienttype", "")
        // A new SplashViewModel is built on each view creation. It is used only for the
        // user-existence check.
        splashViewModel = SplashViewModel()
        val root: View

        if (clientType == "1") {
            root = inflater.inflate(R.layout.fragment_settings, container, false)
            profileImage = root.findViewById(R.id.ivSettingsUserImage)
            accountText = root.findViewById(R.id.tvSettingsAccount)
            editIcon = root.findViewById(R.id.ic_edit_icon)
            settingsUserName = root.findViewById(R.id.tvSettingsUserName)

            // The secondary_color preference string is parsed by AppUtils.parseColor. It tints
            // both the user name and the version text.
            settingsUserName.setTextColor(
                ColorStateList.valueOf(
                    AppUtils.parseColor(
                        PrefUtils.getString(
                            "secondary_color",
                            ""
                        ).toString()
                    )
                )
            )

            communicationPrefText = root.findViewById(R.id.tvSettingsCommunicationPre)
            endUserLayout = root.findViewById(R.id.llEndUser)
            versionText = root.findViewById(R.id.tvVersion_)

            try {
                // If the fragment has no activity, pInfo is null and the text reads "VERSION -
                // null (null)". With versionName "2.3" and versionCode 45 it reads "VERSION - 2.3
                // (45)". getPackageInfo failures are caught and only printed.
                val pInfo: PackageInfo? = activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)
                val version = pInfo?.versionCode
                val versionName = pInfo?.versionName
                versionText.text = "VERSION - $versionName ($version)"

                versionText.setTextColor(
                    ColorStateList.valueOf(
                        AppUtils.parseColor(
                            PrefUtils.getString(
                                "secondary_color",
                                ""
                            ).toString()
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {

            root = inflater.inflate(R.layout.fragment_realtor_settings, container, false)
            // The !! throws NullPointerException when the fragment has no activity. Otherwise it
            // simply constructs the view model.
            realtorProfileViewModel = activity?.let { RealtorProfileViewModel() }!!
            profileImage = root.findViewById(R.id.ivProfileUser)
            callIcon = root.findViewById(R.id.ivProfileCall)
            emailIcon = root.findViewById(R.id.ivProfileEmail)
            shareIcon = root.findViewById(R.id.ivProfileShare)
            messageIcon = root.findViewById(R.id.ivProfileMessage)

            userNameText = root.findViewById(R.id.tvUserName)
            userEmailText = root.findViewById(R.id.tvUserEmailId)
            phoneText = root.findViewById(R.id.tvPhone)
            addressText = root.findViewById(R.id.tvAddress)

            addressLayout = root.findViewById(R.id.llAddress)
            emailLayout = root.findViewById(R.id.llEmail)
            phoneLayout = root.findViewById(R.id.llPhone)
            realtorUserButton = root.findViewById(R.id.llRealtorUser)
            profileLayout = root.findViewById(R.id.clProfile)
            appLogo = root.findViewById(R.id.ivAppLogo)

            userNameText.setTextColor(
                ColorStateList.valueOf(
                    AppUtils.parseColor(
                        PrefUtils.getString(
                            "secondary_color",
                            ""
                        ).toString()
                    )
                )
            )

            // The clProfile background must be a GradientDrawable, or this cast throws
            // ClassCastException. The stroke is 4 pixels wide in secondary_color.
            val shape: GradientDrawable = profileLayout.background as GradientDrawable
            shape.setStroke(4, AppUtils.parseColor(PrefUtils.getString("secondary_color", "").toString()))

            // The call, email, share and message icons and the realtor button all take the same
            // primary_color tint.
            callIcon.backgroundTintList = ColorStateList.valueOf(
                AppUtils.parseColor(PrefUtils.getString(
                    "primary_color",
                    ""
                ).toString()
            ))
            realtorUserButton.backgroundTintList = ColorStateList.valueOf(
                AppUtils.parseColor(PrefUtils.getString(
                    "primary_color",
                    ""
                ).toString()
            ))
            emailIcon.backgroundTintList = ColorStateList.valueOf(
                AppUtils.parseColor(PrefUtils.getString(
                    "primary_color",
                    ""
                ).toString()
            ))
            shareIcon.backgroundTintList = ColorStateList.valueOf(
                AppUtils.parseColor(PrefUtils.getString(
                    "primary_color",
                    ""
                ).toString()
            ))
            messageIcon.backgroundTintList = ColorStateList.valueOf(
                AppUtils.parseColor(PrefUtils.getString(
                    "primary_color",
                    ""
                ).toString()
            ))

            // Load the realtor profile, checking the user first when no realtor id is known
            if (AppUtils.realtorId == null || TextUtils.isEmpty(AppUtils.realtorId)) {
                try {
                    // On success the response is only stored; loadRealtorProfile is not called
                    // from here. Errors go to showError.
                    splashViewModel.checkUserExistance().subscribe(
                        Consumer<Any?> { response ->
                            checkUserExistanceResponse = response as CheckUserExistanceResponse
                        },
                        Consumer<Throwable> { error ->
                            showError(this, error)
                        }
                    )
                } catch (e: java.lang.Exception) {
                    Log.e("MainApp", "getTripsFromLocalDB $e")
                }
            } else {
                // With a known realtor id, the profile loads at once and later drives
                // buildShareText.
                loadRealtorProfile(AppUtils.realtorId)
            }
        }

        // Needed before any upload, because uploadProfilePhoto calls it.
        editProfileViewModel = EditProfileViewModel(requireContext())

        // A stored edited picture takes priority over the empty default.
        if (!TextUtils.isEmpty(PrefUtils.getString("edit_profile_pic", ""))) {
            profilePicPath = PrefUtils.getString("edit_profile_pic", "")
        }

        // The realtor layout shows the stored picture when there is one. The client layout always
        // shows the placeholder and takes its name from AppUtils.userName, falling back to the
        // edit_name preference.
        if (clientType != "1") {
            if (!TextUtils.isEmpty(profilePicPath)) {
                loadProfileImage(profilePicPath)
            } else {
                // The rounded placeholder uses radius 25 pixels, matching loadProfileImage.
                Glide.with(requireContext()).load(resources.getDrawable(R.drawable.ic_setting_placeholder))
                    .placeholder(R.color.color_lightgrey)
                    .transform(CenterCrop(), RoundedCorners(25))
                    .error(R.color.color_lightgrey)
                    .into(profileImage)
            }
        } else {
            Glide.with(requireContext()).load(resources.getDrawable(R.drawable.ic_setting_placeholder))
                .placeholder(R.color.color_lightgrey)
                .transform(CenterCrop(), RoundedCorners(25))
                .error(R.color.color_lightgrey)
                .into(profileImage)
            if (!TextUtils.isEmpty(AppUtils.userName)) {
                settingsUserName.text = AppUtils.userName
            } else if (!TextUtils.isEmpty(PrefUtils.getString("edit_name", ""))) {
                settingsUserName.text = PrefUtils.getString("edit_name", "")
            }
        }

        // The client layout hides the edit icon and shows the end-user section. The realtor layout
        // keeps the defaults from its XML.
        if (!TextUtils.isEmpty(clientType)) {
            if (clientType == "1") {
                editIcon.visibility = View.GONE
                endUserLayout.visibility = View.VISIBLE
            }
        }

        // One app name with client type "2" uses a bundled logo. Client type "1" only logs. Every
        // other case, including other realtor type values, sizes the logo from the display and
        // loads the stored image.
        if (resources.getString(R.string.app_name) == "Partner 31" &&  clientType == "2"){
            activity?.runOnUiThread(Runnable {
                Glide.with(this).load(R.drawable.ic_windermere_text_logo)
                    .placeholder(R.color.color_white)
                    .error(R.color.color_white).into(appLogo)
            })
        }else if (clientType == "1"){
            Log.e("MainApp", "Client")
        }else {
            var logo: String? = ""

            // metrics1 and displayMetrics come from the same call, so height equals screenHeight.
            // For example, with a usable height of 2200, a real height of 2340 and a width of
            // 1080, the bar height is 140 and displayHeight is 2340. The logo is then 2340 / 7 =
            // 334 high (integer division) and 1080 / 2.3 ≈ 469.57, rounded to 470, wide.
            val metrics1 = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics1)

            val height = metrics1.heightPixels

            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels

            val realDisplayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getRealMetrics(realDisplayMetrics)
            val realScreenHeight = realDisplayMetrics.heightPixels
            // Add the system bar area that the usable height leaves out
            val statusBarHeight = if (realScreenHeight > screenHeight) realScreenHeight - screenHeight else 0
            val displayHeight = height + statusBarHeight


            val width = metrics1.widthPixels
            // Integer division, so any remainder is dropped.
            appLogo.getLayoutParams().height = (displayHeight / 7)
            appLogo.getLayoutParams().width = (width / 2.3).roundToInt()
            appLogo.requestLayout()

            // The preference is read on a new thread and the image is loaded back on the UI
            // thread. An empty stored value loads plain white.
            Thread {
                logo = AppApplication.getPreferences().getString("c21_profile_image", "")!!
                activity?.runOnUiThread(Runnable{
                    if (logo == null || TextUtils.isEmpty(logo)) {
                        Glide.with(this).load(R.color.color_white)
                            .placeholder(R.color.color_white)
                            .error(R.color.color_white).into(appLogo)
                    } else {
                        Glide.with(this).asBitmap()
                            .load(ImageUrlUtils.buildUrl(logo!!))
                            .placeholder(R.color.color_white)
                            .error(R.color.color_white)
                            .into(appLogo)
                    }
                })
            }.start()
        }


        // setting Listeners
        if (clientType != "1") {
            // Each control gets a SettingsClickListener with a distinct index: 0–4 in the realtor
            // layout and 5–6 in the client layout. The listener acts on that index together with
            // this fragment.
            realtorUserButton.setOnClickListener(SettingsClickListener(0, this))
            callIcon.setOnClickListener(SettingsClickListener(1, this))
            emailIcon.setOnClickListener(SettingsClickListener(2, this))
            messageIcon.setOnClickListener(SettingsClickListener(3, this))
            shareIcon.setOnClickListener(SettingsClickListener(4, this))
        } else {
            accountText.setOnClickListener(SettingsClickListener(5, this))
            communicationPrefText.setOnClickListener(SettingsClickListener(6, this))
        }

        // The list is never cleared, so each view recreation appends both permissions again.
        requestedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestedPermissions.add(Manifest.permission.CAMERA)

        return root
    }

    /**
     * Launches the camera only when some activity can handle the capture intent and an output file
     * was created. The FileProvider authority is the package name plus ".fileprovider", which must
     * match the provider declared for the app.
     */
    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = AppUtils.createImageFile(requireContext(),"")
                // Recorded before launch so the camera result branch can find the file.
                cameraPath = photoFile.absolutePath
            } catch (ex: IOException) {
                val tag = "MainApp"
                val stringBuilder = StringBuilder()
                stringBuilder.append("error :  ")
                stringBuilder.append(ex)
                Log.e(tag, stringBuilder.toString())
            }

            // If file creation threw, photoFile stays null and nothing is launched.
            if (photoFile != null) {
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(),
                        "${requireActivity().packageName}.fileprovider",
                        photoFile
                    )
                )
                startActivityForResult(takePictureIntent, cameraRequestCode)
            }
        }
    }
    /**
     * Sends cameraFile through the edit view model. Success stores the response and hides progress
     * on the UI thread; failure hides progress and reports through showError.
     */
    private  fun uploadProfilePhoto() {
        try {
            showProgress()
            editProfileViewModel.uploadProfilePic(cameraFile)
                .subscribe(Consumer<Any?> { result ->
                    (result as ProfileDetailsResponse).let{
                        profileDetails = result
                        activity?.runOnUiThread(Runnable {
                            hideProgress()
                        })
                    }
                }, Consumer<Any?> { e ->
                    hideProgress()
                    showError(this, e as Throwable)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Creates a scratch file path first. The gallery result branch replaces cameraPath with the
     * picked image's path before anything reads it.
     */
    private fun openGallery() {
        try {
            cameraPath = AppUtils.createImageFile(requireContext(), "").absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Opens the system document picker, limited to openable image content.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(intent, galleryRequestCode)
    }

    /**
     * Only grantResults[0] is checked, so the outcome follows the first permission in the request.
     * An empty result, for example after a cancelled dialog, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // An empty or unmatched photoAction opens neither the camera nor the gallery.
                if (photoAction == getString(R.string.take_photo)) {
                    openCamera()
                } else if (photoAction == getString(R.string.choose_from_gallery)) {
                    openGallery()
                }
            }
        }
    }

    /**
     * A null photoURL makes the !! throw, which is caught and printed, so nothing loads. Otherwise
     * ImageUrlUtils.buildUrl builds the address, and the image is cropped and rounded with radius
     * 25.
     */
    private fun loadProfileImage(photoURL: String?) {
        try {
            Glide.with(this).asBitmap()
                .load(ImageUrlUtils.buildUrl(photoURL!!))
                .placeholder(R.color.color_lightgrey)
                .transform(CenterCrop(), RoundedCorners(25))
                .error(R.color.color_lightgrey)
                .into(profileImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the client layout refreshes its name. The Observable has no scheduler, so the
     * preference read and the text update run synchronously on the main thread during onResume.
     */
    override fun onResume() {
        super.onResume()
        if (clientType == "1") {
            try {
                Observable.fromCallable { PrefUtils.getString("edit_name", "") }
                    .subscribe(
                        Consumer<String> { name ->
                            if (!TextUtils.isEmpty(name)) {
                                settingsUserName.text = name
                            }
                        }
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The members here take the fragment explicitly, either as a parameter or as an extension
     * receiver, so they read its state directly.
     */
    companion object {

        /**
         * A detached fragment makes the cast fail; that exception is caught and logged, and no
         * toast is shown. Otherwise handleError turns the error into a message, which is shown
         * only when non-empty.
         */
        @JvmStatic
        fun showError(settingsFragment: SettingsFragment, e: Throwable) {
            try {
                val activity: AppCompatActivity = settingsFragment.activity as AppCompatActivity
                val message = settingsFragment.handleError(e, activity, settingsFragment)

                if (message != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(settingsFragment.activity, message, Toast.LENGTH_SHORT).show()
                }
            } catch (exception: Exception) {
                Log.e("MainApp", "$exception")
            }
        }

        /**
         * This reads element 0 of profileDetailsList only when the list is non-empty, because
         * SettingsClickListener calls it before it checks the list. A line is set only when its
         * field is non-empty, so a field that is empty now keeps the value from an earlier call.
         */
        @JvmStatic
        fun SettingsFragment.buildShareText() {
            if (profileDetailsList.isNotEmpty()) {
                if (!TextUtils.isEmpty(profileDetailsList[0].name)) {
                    nameLine = profileDetailsList[0].name + "\n"
                }
                if (!TextUtils.isEmpty(profileDetailsList[0].contact_name)) {
                    contactName = profileDetailsList[0].contact_name.toString()
                    contactNameLine = profileDetailsList[0].contact_name + "\n"
                }
                if (!TextUtils.isEmpty(profileDetailsList[0].realtor_email)) {
                    emailLine = profileDetailsList[0].realtor_email + "\n"
                }
                if (!TextUtils.isEmpty(profileDetailsList[0].phone)) {
                    phoneLine = profileDetailsList[0].phone + "\n"
                }

                if (!TextUtils.isEmpty(profileDetailsList[0].website_url)) {
                    val websiteUrl = profileDetailsList[0].website_url
                    val subject = "$websiteUrl\n"
                }
            }

            // Picks the invite line by the app's name string; the branches differ only in the link
            // they append. The first five names also need a non-empty contactName. Later names do
            // not, so an empty contactName yields "You've been invited to 's Concierge app". When
            // no name matches, inviteText keeps its earlier value, which starts empty.
            if (appNameOrNull()?.equals("MainApp") == true && !TextUtils.isEmpty(contactName)) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-01" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 02") == true && !TextUtils.isEmpty(
                    contactName
                )
            ) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-02" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 03") == true && !TextUtils.isEmpty(
                    contactName
                )
            ) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-03" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 04") == true && !TextUtils.isEmpty(
                    contactName
                )
            ) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-04" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 05") == true && !TextUtils.isEmpty(
                    contactName
                )
            ) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-05" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 06") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-06" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 07") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-07" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 08") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-08" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 09") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-09" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 10") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-10" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 11") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-11" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 12") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-12" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 13") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-13" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 14") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-14" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 15") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-15" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 16") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-16" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 17") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-17" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 18") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-18" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 19") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-19" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 20") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-20" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 21") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-21" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 22") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-22" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 23") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-23" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 24") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-24" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 25") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-25" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 26") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-26" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 27") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-27" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 28") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-28" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 29") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-29" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 30") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-30" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 31") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-31" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 32") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-32" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 33") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-33" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 34") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-34" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 35") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-35" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 36") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-36" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 37") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-37" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 38") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-38" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 39") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-39" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 40") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-40" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 41") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-41" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 42") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-42" + "\n" + "\n"
            } else if (appNameOrNull()?.equals("Partner 43") == true) {
                inviteText =
                    "You've been invited to " + contactName + "'s" + " Concierge app " + "http://links.example/invite-43" + "\n" + "\n"
            }

            // Order is invite, name, contact name, email, phone. For example, with only a name
            // "Team" and a phone "555" set, and no invite match, the result is "Team\n555\n".
            shareMessage = inviteText + nameLine + contactNameLine + emailLine + phoneLine
        }
    }

    /**
     * Returns null when the fragment is detached, so every name comparison in buildShareText
     * fails.
     */
    private fun appNameOrNull(): String? {
        return activity?.resources?.getString(R.string.app_name)
    }

    /**
     * Throws if the user-existence check has not yet succeeded.
     */
    fun getCheckUserExistanceResponse(): CheckUserExistanceResponse {
        return checkUserExistanceResponse
    }

    override fun onItemClick() {
        // Nothing to handle on this screen
    }

    /**
     * appLogo is bound only in the realtor layout; calling this in client mode throws.
     */
    fun getAppLogo(): ImageView {
        return appLogo
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Load Realtor Profile
    fun loadRealtorProfile(realtorId: String?) {
        // Progress is shown before subscribing. The success callback hides it directly, while the
        // error callback and the third callback hide it through runOnUiThread.
        try {
            showProgress()
            realtorProfileViewModel.getRealtorProfile(realtorId)
                .subscribe(
                    Consumer { result ->
                        Log.e("MainApp", "on Success")
                        hideProgress()
                        // The result is cast to ArrayList<ProfileDetailsResponse>; any other type
                        // throws inside the callback.
                        profileDetailsList = result as ArrayList<ProfileDetailsResponse>
                        // buildShareText runs on the UI thread only for a non-empty list, so an
                        // empty result leaves the previous share text.
                        if(!profileDetailsList.isEmpty()){
                            activity?.runOnUiThread(Runnable {
                                buildShareText()
                            })
                        }
                    },
                    Consumer { e ->
                        activity?.runOnUiThread(Runnable {
                            Log.e("MainApp", "$e")
                            hideProgress()
                        })
                    },
                    Action { activity?.runOnUiThread(Runnable {
                        Log.e("MainApp", "on Complete")
                        hideProgress()
                    }) }
                )

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * A null photoURL makes File throw, which is caught, so nothing is shown or uploaded.
     * Otherwise the whole file is decoded at full size as ARGB_8888, and the stream is closed by
     * use.
     */
    private fun setProfilePhotoFromFile(photoURL: String?) {
        try {
            cameraFile = File(photoURL)

            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val bitmap: Bitmap? = FileInputStream(cameraFile).use {
                BitmapFactory.decodeStream(it, null, options)
            }
            // A file that fails to decode leaves the current image in place.
            if (bitmap != null) {
                Glide.with(this).asBitmap()
                        .load(bitmap)
                        .placeholder(R.color.color_lightgrey)
                        .error(R.color.color_lightgrey)
                        .into(profileImage)
            }
            // The upload runs whether or not the decode produced a bitmap, since cameraFile is
            // already set.
            uploadProfilePhoto()
            Log.e("MainApp","photoURL $photoURL")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
