/*
 * Lets the user choose a profile picture, either from a carousel of avatars fetched from the
 * server or from the gallery, and then routes onward. A fetch started in initView delivers the
 * avatar list through profileResult, which fills lists and builds the carousel. CarouselItemBinder
 * and CarouselScrollListener then read lists and call back into updateDots. A gallery pick goes
 * through the permission check, then launchImagePicker, which sets imagePath, then
 * onActivityResult, which scales, saves and previews the image and sets hasUserImage. The next
 * button either uploads that file and continues from the upload observer, or calls navigateNext
 * directly, with choices persisted through preferenceHelper.
 */
package com.quarilia.presentation.view.profile.profile

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.facebook.FacebookSdk
import com.jama.carouselview.CarouselView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.profile.ProfileActivity
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PermissionUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.showLongToast
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileFragment : BaseFragment<ProfileViewModel>() {

    /**
     * Rebuilt from scratch by updateDots on every call, with one entry per item in lists.
     */
    private lateinit var dotViews: Array<TextView?>
    /**
     * Starts empty in initView and is replaced by the fetched avatar list. The carousel, the
     * binder and updateDots all index into it by carousel position.
     */
    lateinit var lists: ArrayList<ProfileListResponse.ProfileEntry>
    /**
     * Read from the hosting activity. The value "account" hides the skip link and makes
     * navigateNext return to the account screen.
     */
    private var entryPoint: String = ""
    /**
     * Set by createImageFile when the picker launches. onActivityResult writes the scaled bitmap
     * there, and the next button uploads from it.
     */
    var imagePath: String = ""
        private set
    // 0 = avatar chosen from the carousel, 1 = image picked from the gallery
    var pickerMode: Int = 0
    var selectedAvatarId: Int = 0;
    /**
     * Taken from the "user_image" fragment argument. When it is non-empty, navigateNext goes to
     * the portfolio setup screen.
     */
    lateinit var editUserImage: String;
    var avatarUrl: String = "";
    /**
     * True only between a successful gallery pick and either switching back to avatars or a
     * successful upload. It decides whether the next button uploads first.
     */
    var hasUserImage: Boolean = false

    override fun initView() {
        hideActivityProgress()
        // The cast expects the fragment to be hosted by ProfileActivity, whose source string
        // selects the entry point.
        val caller = activity as ProfileActivity?
        entryPoint = caller!!.getSource()
        lists = ArrayList<ProfileListResponse.ProfileEntry>()
        // The result arrives through the profileResult observer registered in onCreate, which
        // fills lists and the carousel.
        viewModel.fetchProfile(EmptyRequest())
        pickerMode = 0
        // Only the first character of the stored name is capitalized. An empty name leaves the
        // layout's default greeting in place.
        val profileName = preferenceHelper.getUserName("").toString().capitalize()
        if (profileName.isNotEmpty()) {
            val greetingLabel = requireView().findViewById<AppCompatTextView>(ViewIds.text_user)
            greetingLabel.text = "Hello $profileName"
        }

        if (entryPoint == "account") {
            val backButtonView =
                requireView().findViewById<AppCompatTextView>(ViewIds.text_skip_birth_date)
            makeViewsGone(backButtonView)

            val headerTitle = requireView().findViewById<AppCompatTextView>(ViewIds.text_choose_avatar)
            headerTitle.text = "Please choose an avatar"
        }

        editUserImage = requireArguments().getString("user_image").toString()
        requireView().findViewById<QuariLiaButton>(ViewIds.btn_next).setOnClickListener {
            // A gallery image is uploaded first, and the upload observer calls navigateNext once
            // the server returns an id.
            if (hasUserImage) {
                viewModel.uploadProfileImage(imagePath)
            } else {
                navigateNext()
            }
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.text_skip_birth_date)
            .setOnClickListener {
                // Ignored until the avatar list has loaded, since the carousel position indexes
                // into lists.
                if (lists.isEmpty()) return@setOnClickListener
                val carouselLists: ArrayList<ProfileListResponse.ProfileEntry> =
                    lists
                val view = requireView().findViewById<CarouselView>(ViewIds.carouselView1)
                // Takes the avatar under the carousel's current page, stores its id and URL, and
                // goes straight to age selection without calling navigateNext.
                selectedAvatarId = carouselLists[view.currentItem].id
                val view1 = requireView().findViewById<CarouselView>(ViewIds.carouselView1)
                avatarUrl = carouselLists[view1.currentItem].avatar?.url!!
                val bundle = bundleOf("edit_avatar" to selectedAvatarId)
                preferenceHelper.saveAvatarId(selectedAvatarId)
                preferenceHelper.saveUserImage(avatarUrl)
                findNavController().navigate(
                    R.id.action_navigation_profile_fragment_to_navigation_select_age_fragment,
                    bundle
                )
            }
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_upload_pic)
            .setOnClickListener {
                // Request code 1000 is matched in onRequestPermissionsResult, which opens the
                // picker once permission is granted.
                if (PermissionUtils.hasPermission(getFragmentContext()!!, PermissionUtils.storagePermission)) {
                    launchImagePicker()
                } else {
                    PermissionUtils.requestPermissions(
                        requireContext(),
                        1000,
                        PermissionUtils.storagePermission
                    )
                }
            }

        requireView().findViewById<ConstraintLayout>(ViewIds.cl_choose_avatar)
            .setOnClickListener {
                // Switches back to avatar mode: hides the picked-image preview, shows the carousel
                // and upload area, and clears the gallery state so the next button skips the
                // upload.
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_selected_image).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_choose_avatar).visibility =
                    View.GONE
                requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_carousel).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_upload_pic).visibility =
                    View.VISIBLE
                pickerMode = 0
                hasUserImage = false
                // Stores the URL of the avatar at the carousel's current item as the user image.
                preferenceHelper.saveUserImage(lists[requireView().findViewById<CarouselView>(ViewIds.carouselView1).getCurrentItem()].avatar?.url!!)
            }

        requireView().findViewById<AppCompatTextView>(ViewIds.text_upload_pic)
            .setOnClickListener {
                // Delegates to the upload area's click handler, so both views share the same
                // permission check.
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_upload_pic)
                    .performClick()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }
    override fun onCreate(intent: Bundle?) {
        super.onCreate(intent)
        // Observers use the fragment itself as lifecycle owner and are registered once per
        // fragment instance.
        observeViewModel()

    }

    private fun navigateNext() {
        // In avatar mode there is nothing to select until lists has loaded, so the call does
        // nothing.
        if (pickerMode == 0 && lists.isEmpty()) return
        // pickerMode is persisted so later screens know whether the stored user image is an avatar
        // URL or a picked image.
        preferenceHelper.saveUserImageType(pickerMode)
        // Only avatar mode reads the carousel. In gallery mode, selectedAvatarId keeps the id set
        // by the upload observer.
        if (pickerMode == 0) {
            val carouselLists: ArrayList<ProfileListResponse.ProfileEntry> =
                lists
            val view = requireView().findViewById<CarouselView>(ViewIds.carouselView1)
            avatarUrl = carouselLists[view.currentItem].avatar?.url!!
            preferenceHelper.saveUserImage(avatarUrl)

            val view1 = requireView().findViewById<CarouselView>(ViewIds.carouselView1)
            selectedAvatarId = carouselLists[view1.currentItem].id
            preferenceHelper.saveAvatarId(selectedAvatarId)
        }
        val bundle = bundleOf("edit_avatar" to selectedAvatarId)

        // Route priority: a supplied user image goes to portfolio setup. Otherwise the "account"
        // entry point returns to the account screen with the stored image, and any other case goes
        // to age selection.
        if (editUserImage.isNotEmpty()) {
            findNavController().navigate(R.id.action_navigation_profile_fragment_to_navigation_setup_portfolio_fragment, bundle)
        } else if (entryPoint == "account") {
            navigator.navigateToAccount(activity, bundleOf("UserProfileImage" to preferenceHelper.getUserImage("")))
        } else {
            findNavController().navigate(R.id.action_navigation_profile_fragment_to_navigation_select_age_fragment, bundle)
        }
    }


    private fun observeViewModel() {
        // Only SUCCESS is handled; any other status leaves the screen unchanged. On success, lists
        // and the carousel receive the same response list.
        viewModel.profileResult.observe(this, Observer { mGenieResource: ResponseWrapper<ProfileListResponse> ->
            when (mGenieResource.status) {
                ResourceStatus.SUCCESS -> {
                    lists = mGenieResource.data?.data!! as ArrayList<ProfileListResponse.ProfileEntry>
                    setupCarousel(mGenieResource.data?.data!! as ArrayList<ProfileListResponse.ProfileEntry>)
                }

                else -> {
                }
            }
        })

        // A successful upload replaces selectedAvatarId with the id returned by the server and
        // clears hasUserImage before continuing. A response without an id does not navigate.
        viewModel.getProfileImageState().observe(this, Observer { state->
            when (state.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logDebug("updated_user_image_id: "+state.data?.id)
                    state.data?.let { data->
                        data.id?.let { id->
                            selectedAvatarId = id
                            hasUserImage = false
                            preferenceHelper.saveAvatarId(selectedAvatarId);
                            navigateNext()
                        }
                    }
                }

                else -> {
                }
            }
        })
    }

    private fun launchImagePicker() {
        val pickerIntent = Intent(Intent.ACTION_PICK)
        pickerIntent.type = "image/*"
        // Creating the file also sets imagePath, which onActivityResult later writes to. The file
        // name is fixed, so each pick overwrites the previous one.
        val capturePhotoFile = createImageFile()
        val photoURI =
            FileProvider.getUriForFile(requireContext(), "com.quarilia.provider",capturePhotoFile)
        // The result of this intent is matched by request code 1001 in onActivityResult.
        pickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(pickerIntent, 1001)
    }

    private fun setupCarousel(carouselList: ArrayList<ProfileListResponse.ProfileEntry>) {
        val listener = CarouselScrollListener(this, carouselList)
        val view = requireView().findViewById<CarouselView>(ViewIds.carouselView1)
        // Sizes the carousel from lists rather than from the parameter; the observer passes the
        // same data to both.
        view.setSize(lists.size)
        view.setResource(R.layout.caraousel_item)
        view.setScaleOnScroll(true)
        view.setSpacing(0)
        view.setIndicatorAnimationType(com.jama.carouselview.enums.IndicatorAnimationType.SLIDE)
        // The built-in indicator is hidden because updateDots draws the dots in ll_dots instead,
        // starting with the first item highlighted.
        view.hideIndicator(true)
        view.setCarouselViewListener(
            CarouselItemBinder(
                view, this, listener
            )
        )
        view.show()

        updateDots(0)
    }

    private fun saveBitmap(bitmap: Bitmap, path: String) {
        val file = File(path)
        // Failures are only logged. The caller carries on and shows the preview from the stored
        // URI regardless.
        try {
            val stream = FileOutputStream(file)
            bitmap.setHasAlpha(true)
            // PNG is lossless, so the quality value 90 is ignored and the alpha channel enabled
            // above is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.close()
        } catch (ex: FileNotFoundException) {
            Logger.logInfo("File not found: ${ex.message}")
            LogUtils.logMessage(ex.message)
        } catch (ex: IOException) {
            Logger.logInfo("Error accessing file: ${ex.message}")
            LogUtils.logMessage(ex.message)
        }
    }

    /**
     * Recreates one dot per item in lists, all in the unselected colour, then colours the dot at
     * previousPosition as selected. With an empty list, no dot is created or highlighted.
     */
    fun updateDots(previousPosition: Int) {
        dotViews = arrayOfNulls(lists.size)
        val layout = requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_dots)
        layout.removeAllViews();
        for (i in dotViews.indices) {
            dotViews[i] = TextView(getFragmentContext()!!)
            dotViews[i]?.text = HtmlCompat.fromHtml(getString(R.string.dot), 0)
            dotViews[i]?.textSize = 25f
            // The first dot gets no left padding so the row starts flush.
            if (i != 0) {
                dotViews[i]?.setPadding(3, 0, 3, 0)
            } else {
                dotViews[i]?.setPadding(0, 0, 3, 0)
            }
            dotViews[i]?.setTextColor(ThemeDateUtils.resolveThemeColor(getFragmentContext()!!, R.attr.colorDotUnSelected1))
            requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_dots).addView(dotViews[i])
        }
        if (dotViews.isNotEmpty()) dotViews[previousPosition]?.setTextColor(
            ThemeDateUtils.resolveThemeColor(
                getFragmentContext()!!,
                R.attr.colorDotSelected1
            )
        )
    }

    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // The image lives in the app's internal files directory.
        val storageDir: File = requireActivity().filesDir
        val image = File(storageDir, "profile.png")
        imagePath = image.absolutePath
        return image
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == 1000) {
            // An empty grantResults counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker()
            } else {
                showLongToast("Permission denied")
            }
        }
    }

    /**
     * Fits the image into a maxSize square, keeping its aspect ratio and scaling smaller images up
     * too. With maxSize 500, a 1000x500 image has ratio 2 and becomes 500x250. A 400x800 image has
     * ratio 0.5 and becomes 250x500, and a square image becomes 500x500.
     */
    fun scaleBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = maxSize
        var height = maxSize
        val bitmapRatio = (image.width).toFloat() / (image.height)
        if (bitmapRatio > 1) {
            height = (width / bitmapRatio).toInt()
        } else {
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)

    }

    override fun onActivityResult(
        requestCodePrevious: Int,
        resultCodePrevious: Int,
        previousActivityData: Intent?,
    ) {
        // Only a successful pick with request code 1001 is handled; cancelling leaves the screen
        // in carousel mode.
        if (resultCodePrevious == Activity.RESULT_OK && requestCodePrevious == 1001) {
            requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_carousel).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_upload_pic).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_selected_image).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_choose_avatar).visibility = View.VISIBLE
            hasUserImage = true
            // The stored user image is the picked content URI as a string, and the preview below
            // is loaded from it rather than from the saved file.
            preferenceHelper.saveUserImage(previousActivityData?.data.toString())
            pickerMode = 1;

            // ImageDecoder is used from API 28 on; older versions fall back to
            // MediaStore.Images.Media.getBitmap.
            val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(
                    requireActivity().contentResolver, Uri.parse(previousActivityData?.data.toString())
                )
                ImageDecoder.decodeBitmap(source)
            } else MediaStore.Images.Media.getBitmap(
                FacebookSdk.getApplicationContext().contentResolver,
                Uri.parse(previousActivityData?.data.toString())
            )
            // The scaled bitmap is saved to imagePath, the file the next button uploads.
            val resizeBitmap = scaleBitmap(bitmap, 500)
            saveBitmap(resizeBitmap, imagePath)
            com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(preferenceHelper.getUserImage(""))
                .into(requireView().findViewById<AppCompatImageView>(ViewIds.iv_selected_image))
        }
    }

}
