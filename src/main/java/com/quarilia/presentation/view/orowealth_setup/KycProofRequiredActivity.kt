/*
 * Runs a screen where the user uploads identity-verification documents (PAN card, photo,
 * signature, address front and back, and an IPV video) and then submits location data to finish
 * setup. initView registers the LiveData observers, asks the server which documents it already
 * holds, and wires every button to onClick. Image buttons launch a content picker;
 * onActivityResult copies the chosen content into a local file and uploads it with a document-type
 * string. The shared field pendingRequestCode links each upload to its button: it is set after
 * each upload call and read by observeUploadResult to restyle the right button. The proceed button
 * either just finishes, when kycStatus is "Verified Kyc", or reads GPS coordinates and sends them
 * through storeKycData, whose success opens the next screen.
 */
package com.quarilia.presentation.view.orowealth_setup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.StoreDataRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem
import com.quarilia.presentation.view.orowealth_setup.progress.KycBottomSheetFactory
import com.quarilia.presentation.view.orowealth_setup.viewmodel.GpsTracker
import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycDocumentViewModel
import com.quarilia.presentation.view.utils.FileHelper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NetworkContextWrapper
import com.quarilia.presentation.view.utils.PermissionUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Implements View.OnClickListener so that one onClick handles the six upload buttons and the
 * proceed button, dispatching on the view id.
 */
class KycProofRequiredActivity : BaseActivity<KycDocumentViewModel>(), View.OnClickListener {
    /**
     * Set to true or false by observeUploadResult on every upload result, so the checks inside its
     * success branch always see true.
     */
    var uploadSucceeded = false
    /**
     * Holds the request code of the most recent upload. It starts at 0, which matches no code, so
     * a result arriving before any upload styles no button but still shows the success toast.
     */
    var pendingRequestCode: Int = 0
    /**
     * Stays empty unless the launching intent carries "kyc_status". onClick compares it to
     * "Verified Kyc" to decide whether proceed only closes the screen.
     */
    private var kycStatus: String = ""
    /**
     * Both coordinates stay 0.0 until fetchLocationAndSubmit reads them from GpsTracker, so a
     * request built earlier would carry "0.0".
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Assigned only in fetchLocationAndSubmit, which creates a fresh tracker on each proceed tap.
     * Reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var gpsTracker: GpsTracker

    private val documentTypes = DocTypeItem()
    /**
     * Each document kind has its own code, used both as the startActivityForResult request code
     * and as the value stored in pendingRequestCode. The codes must stay distinct, or two branches
     * in onActivityResult and observeUploadResult would match at once.
     */
    private val panRequestCode = 101
    private val signatureRequestCode = 102
    private val addressRequestCode = 103
    private val backSideRequestCode = 104
    private val ipvRequestCode = 105
    private val photoRequestCode = 106

    companion object {
        /**
         * Returns an intent with no extras. A caller that needs the verified-KYC shortcut on the
         * proceed button must add a "kyc_status" extra itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, KycProofRequiredActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kyc_proof_required
    }

    /**
     * fetchDocStatus runs before observeDocumentStatus subscribes. A LiveData observer still
     * receives the latest value once it becomes active, so a status posted in between is not lost.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        if (intent.hasExtra("kyc_status")) {
            // The extra must be a non-null String, because the cast to String throws on null.
            kycStatus = intent.getStringExtra("kyc_status") as String
        }
        observeUploadResult()
        fetchDocStatus()
        observeDocumentStatus()
        observeUploadResponse()

        // Every upload button and the proceed button report to this activity's onClick, so adding
        // a button here also needs a matching id branch there.
        findViewById<Button>(R.id.btn_upload_pan_card).setOnClickListener(this)
        findViewById<Button>(R.id.btn_upload_photos).setOnClickListener(this)
        findViewById<Button>(R.id.btn_upload_signature).setOnClickListener(this)
        findViewById<Button>(R.id.btn_upload_front_side).setOnClickListener(this)
        findViewById<Button>(R.id.btn_upload_back_side).setOnClickListener(this)
        findViewById<Button>(R.id.btn_upload_ipv).setOnClickListener(this)

        findViewById<AppCompatButton>(R.id.btn_proceed).setOnClickListener(this)

        // The greeting is replaced only when the string form of the stored user name is non-empty.
        // Otherwise the layout's own text stays.
        if (preferenceHelper.getUserName().toString().isNotEmpty()) {
            findViewById<AppCompatTextView>(R.id.text_genie_label).text = "Hello ${preferenceHelper.getUserName()}"
        }

        // Fine location is requested up front with code 101. onRequestPermissionsResult only
        // reacts to 1000, so a denial here shows no toast. Proceed later relies on
        // GpsTracker.canGetLocation, not on this result.
        try {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    101
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //observes the stored KYC data and moves on to the next screen on success
    private fun observeUploadResponse() {
        // SUCCESS navigates away, LOADING has no UI, and ERROR shows the message. A null or empty
        // error message shows nothing.
        viewModel.getStoreKycDataStatus().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                      getNavigator().openGetSavedKyc(this)
                }
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it?.message)) {
                        it?.message?.let {
                            ViewUtils.showLongToast(context = this, it)
                        }
                    }
                }
                else -> {}
            }
        })
    }

    //marks documents the server already has as uploaded
    private fun observeDocumentStatus() {
        viewModel.getUserDocStatusLiveData().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logResponse(it.data.toString())
                    // A SUCCESS result must carry a non-null list, because the !! throws
                    // otherwise.
                    it.data?.data!!.let { data ->
                        if (data.size > 4) {
                            // Only "uploaded" and "accepted" count as done. Any other status
                            // leaves the button and its label unchanged.
                            if (data[0].status == "uploaded" || data[0].status == "accepted") {
                                applyUploadedStyle(
                                    findViewById<Button>(R.id.btn_upload_pan_card)
                                )
                                // Clearing the "no file chosen" label gives the same result a
                                // fresh upload produces in observeUploadResult, so both paths
                                // leave the row looking identical.
                                findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_pan_card).text =
                                    ""
                            }
                            if (data[1].status == "uploaded" || data[1].status == "accepted") {
                                applyUploadedStyle(
                                    findViewById<Button>(R.id.btn_upload_photos)
                                )
                                findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_photos).text =
                                    ""
                            }
                            if (data[2].status == "uploaded" || data[2].status == "accepted") {
                                applyUploadedStyle(
                                    findViewById<Button>(R.id.btn_upload_signature)
                                )
                                findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_signature).text =
                                    ""
                            }
                            if (data[3].status == "uploaded" || data[3].status == "accepted") {
                                applyUploadedStyle(
                                    findViewById<Button>(R.id.btn_upload_front_side)
                                )
                                findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_front_side).text =
                                    ""
                            }
                            // The size check guards index 6, because the enclosing check only
                            // guarantees 5 entries.
                            if (data.size > 6 && (data[6].status == "uploaded" || data[6].status == "accepted")) {
                                applyUploadedStyle(
                                    findViewById<Button>(R.id.btn_upload_ipv)
                                )
                                findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_ipv).text =
                                    ""
                            }
                        }
                        // A list shorter than 3 entries is treated as signature-only: every other
                        // row is hidden. Lists of 3 or 4 entries match neither branch, so nothing
                        // changes.
                        if (data.size < 3) {
                            ViewUtils.makeViewsGone(
                                findViewById<LinearLayoutCompat>(
                                    R.id.ll_pan_card
                                ),
                                findViewById<LinearLayoutCompat>(
                                    R.id.ll_photos
                                ),
                                findViewById<LinearLayoutCompat>(
                                    R.id.ll_address_proof
                                ),
                                findViewById<LinearLayoutCompat>(
                                    R.id.ll_front_side
                                ),
                                findViewById<LinearLayoutCompat>(R.id.ll_ipv)
                            )
                            // In this short list the signature status sits at index 1, not 2. The
                            // size guard avoids an out-of-range read for lists of 0 or 1 entries.
                            // For example, [x, "uploaded"] hides the other rows and marks the
                            // signature as done.
                            if (data.size > 1 && (data[1].status == "uploaded" || data[1].status == "accepted")) {
                                applyUploadedStyle(
                                    findViewById<Button>(R.id.btn_upload_signature)
                                )
                                findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_signature).text =
                                    ""
                            }
                        }
                    }
                }
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it?.message)) {
                        it?.message?.let {
                            ViewUtils.showLongToast(context = this, it)
                        }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Shows the video bottom sheet. Only File selections are handled, and anything else is ignored
     * without feedback. A File that is not a regular file shows the snackbar. Valid files go
     * through uploadKycDocumentVideo, whereas the picker path in onActivityResult uses the image
     * upload for "ipv".
     */
    private fun showIpvPicker() {
        KycBottomSheetFactory.newInstance(
            object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    // The listener dismisses whichever sheet reports itself as shown, using the
                    // instance passed in rather than a stored reference.
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(selection: Int, data: Any) {
                    if (data is File) {
                        if (data.isFile) {
                            viewModel.uploadKycDocumentVideo(
                                preferenceHelper.getAccessToken()
                                    .toString(), preferenceHelper.getEmail(),
                                preferenceHelper.getPan(), "ipv", data
                            )
                            // pendingRequestCode is written after the upload call, and
                            // observeUploadResult reads it when the result is delivered to pick
                            // the IPV button.
                            pendingRequestCode = ipvRequestCode
                        } else {
                            showErrorSnackbar("Please select proper file", null)
                        }
                    }
                }
            }
        ).show(supportFragmentManager, "")
    }

    //open the system picker to select an image
    private fun launchImagePicker(requestCode: Int) {
        // ACTION_GET_CONTENT limited to image MIME types. The chosen Uri comes back to
        // onActivityResult under the same requestCode, which selects the branch and the document
        // type.
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.type = "image/*"
        startActivityForResult(getIntent, requestCode)
    }

    /**
     * Tints the button's background drawable with a fixed color using SRC_OVER, which paints that
     * color over the drawable, and turns the text white. The view must be a Button with a non-null
     * background, or the cast or the call throws.
     */
    private fun applyUploadedStyle(button: View) {
        button.background.setColorFilter(
            Color.parseColor("#57CA85"),
            PorterDuff.Mode.SRC_OVER
        )
        (button as Button).setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * Reads the access token, email and PAN from preferences on every call, so a change there
     * applies to the next upload. docType selects the server slot: "pan", "photo", "sign",
     * "address", "address_1" or "ipv".
     */
    private fun uploadDocument(file: File, docType: String) {
        viewModel.uploadKycDocumentImage(
            preferenceHelper.getAccessToken()
                .toString(), preferenceHelper.getEmail(),
            preferenceHelper.getPan(), docType, file
        )
    }

    /**
     * Success means data?.success is exactly true. A null payload or false goes to the failure
     * toast. The request codes are distinct, so at most one restyle branch runs per result.
     */
    private fun observeUploadResult() {
        viewModel.getUploadKycDocStatus().observe(this, Observer {
            if (it.data?.success == true) {
                uploadSucceeded = true
                if (uploadSucceeded && pendingRequestCode == panRequestCode) {
                    applyUploadedStyle(
                        findViewById<Button>(
                            R.id.btn_upload_pan_card
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_pan_card).text = ""
                }
                if (uploadSucceeded && pendingRequestCode == signatureRequestCode) {
                    applyUploadedStyle(
                        findViewById<Button>(
                            R.id.btn_upload_signature
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_signature).text = ""
                }

                if (uploadSucceeded && pendingRequestCode == backSideRequestCode) {
                    applyUploadedStyle(
                        findViewById<Button>(
                            R.id.btn_upload_back_side
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_back_side).text = ""
                }
                // The address upload is launched from the front-side button, so its result styles
                // that button. The back-side code styles the back-side button.
                if (uploadSucceeded && pendingRequestCode == addressRequestCode) {
                    applyUploadedStyle(
                        findViewById<Button>(
                            R.id.btn_upload_front_side
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_front_side).text = ""
                }
                if (uploadSucceeded && pendingRequestCode == photoRequestCode) {
                    applyUploadedStyle(
                        findViewById<Button>(
                            R.id.btn_upload_photos
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_photos).text = ""
                }
                if (uploadSucceeded && pendingRequestCode == ipvRequestCode) {
                    applyUploadedStyle(
                        findViewById<Button>(
                            R.id.btn_upload_ipv
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.tv_no_file_chosen_ipv).text = ""
                }
                // Shown on every success, including when pendingRequestCode matches no branch and
                // no button changes.
                ViewUtils.showLongToast(context = this, "Document uploaded successfully")
            } else {
                uploadSucceeded = false
                ViewUtils.showLongToast(context = this, "Something went wrong")
            }
        })
    }

    /**
     * The parameters are accessToken, pan, email in that order. fetchDocStatus passes them in the
     * same order, so swapping two of them would silently send the wrong values.
     */
    private fun buildDocStatusRequest(
        accessToken: String, pan: String, email: String
    ): KYCUserDocStatusRequest {
        return KYCUserDocStatusRequest().apply {
            this.accessToken = accessToken
            this.pan = pan
            this.email = email
        }
    }

    /**
     * Uses getAccessToken and getPan, whereas buildStoreDataRequest uses getSavedAccessToken and
     * getSavedPan with "" defaults. The two requests can therefore carry different credentials if
     * those stores differ.
     */
    private fun fetchDocStatus() {
        viewModel.fetchUserDocStatus(
            buildDocStatusRequest(
                preferenceHelper.getAccessToken()
                    .toString(),
                preferenceHelper.getPan(),
                preferenceHelper.getEmail()
            )
        )
    }

    /**
     * Copies through a 1024-byte buffer until read returns -1 (or 0). This method takes ownership
     * of inputStream and always closes it. Copy errors are printed, not thrown, and the partly
     * written file is deleted. Callers only check isFile afterwards.
     */
    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        var out: OutputStream? = null
        try {
            out = FileOutputStream(outputFile)
            val buf = ByteArray(1024)
            var len: Int
            // Writes only the bytes read on each pass. For example, a 2500-byte stream is written
            // as 1024, 1024, then 452 bytes.
            while (inputStream.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            outputFile.delete()
        } finally {
            // Close both streams even if copying failed.
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the current latitude and longitude, so it must run after fetchLocationAndSubmit has
     * assigned them. Its result reaches observeUploadResponse.
     */
    private fun submitStoreData() {
        viewModel.storeKycData(
            mKYCStoreDataRequest = buildStoreDataRequest()
        )
    }

    /**
     * Inside apply, a bare latitude or longitude refers to the request's own properties. The
     * this@KycProofRequiredActivity qualifier is what reads the activity's Double fields, which
     * are turned into strings, e.g. "12.5".
     */
    private fun buildStoreDataRequest(): StoreDataRequest {
        return StoreDataRequest().apply {
            accessToken = preferenceHelper.getSavedAccessToken("").toString()
            pan = preferenceHelper.getSavedPan("")
            latitude = this@KycProofRequiredActivity.latitude.toString()
            longitude = this@KycProofRequiredActivity.longitude.toString()
            // The IP is taken from NetworkContextWrapper when the request is built, i.e. at
            // proceed time.
            ip = NetworkContextWrapper.getLocalIpv4Address()
        }
    }

    /**
     * When location is unavailable, only the settings alert is shown and nothing is submitted. The
     * user has to tap proceed again after enabling location.
     */
    private fun fetchLocationAndSubmit() {
        gpsTracker = GpsTracker(this)
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude()
            longitude = gpsTracker.getLongitude()
            submitStoreData()
        } else {
            gpsTracker.showSettingsAlert()
        }
    }

    /**
     * Keeps only the last path segment of a provider display name. For example, "docs/pan.jpg"
     * becomes "pan.jpg" and "../x.png" becomes "x.png", while a bare "." or ".." becomes "".
     */
    private fun baseFileName(name: String): String {
        val base = File(name).name
        return if (base == "." || base == "..") "" else base
    }

    /**
     * Spaces are removed from the path before extracting the extension. For example, "/f/my
     * pan.jpg" is looked up as "/f/mypan.jpg", giving "jpg". The result is null when MimeTypeMap
     * knows no type for the extension. It is used only in log lines.
     */
    private fun getMimeType(file: File): String? {
        var type: String? = ""
        val filePath = file.absolutePath
        val extension = MimeTypeMap.getFileExtensionFromUrl(if(filePath.contains(" ")) filePath.replace(" ","") else filePath)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Each request code has its own branch, and the five image branches repeat the same steps:
     * read the display name, copy the content to a local file, upload it if the copy is a regular
     * file, and record the code. Non-OK results for image codes are dropped without calling super.
     * Only a non-OK IPV result reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == panRequestCode) {
            if (resultCode == RESULT_OK) {
                var selectedImageUri: Uri? = data?.data
                // tempName is the provider's DISPLAY_NAME for the Uri. It is "" when there is no
                // intent, no Uri, or the query returns no cursor.
                var tempName: String = if (data == null) {
                    ""
                } else {
                    val selectedFile: Uri? = data.data
                    if (selectedFile == null) {
                        ""
                    } else {
                        // The descriptor is opened and closed at once, only to log it. If the Uri
                        // cannot be opened, openFileDescriptor throws and the handler stops before
                        // any copy.
                        val file_desciptor: ParcelFileDescriptor? =
                            contentResolver.openFileDescriptor(selectedFile, "r")
                        Logger.log("file_desciptor: $file_desciptor")
                        file_desciptor?.close()
                        val row = contentResolver.query(selectedFile, null, null, null, null)
                        row?.use {
                            var name: String
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            it.moveToFirst()
                            name = it.getString(nameIndex)
                            Logger.log("cursor_file_name: " + it.getString(nameIndex) + " \t ext: " + name)
                            name

                        } ?: ""
                    }
                }
                var filePath = resolveFilePath(this, selectedImageUri)

                // Requires the picker to have returned a Uri, because both !! operators throw
                // otherwise.
                val inputStream: InputStream? = contentResolver.openInputStream(selectedImageUri!!)
                // The local copy is named after the sanitized display name, e.g. "pan.jpg".
                // Creating the file is left to FileHelper.
                var file1 = FileHelper.create(this, baseFileName(tempName))

                // copyStreamToFile closes the stream and deletes the file on a copy error, so the
                // isFile check below tells a finished copy from a failed one.
                copyStreamToFile(inputStream!!, file1)
                Logger.log("MY FIle ->>" + getMimeType(file1) + "\t isFile: " + file1.isFile + " \tisExist: " + file1.isFile)

                if (file1.isFile) {
                    uploadDocument(file1, "pan")
                    // Set after the upload call, so observeUploadResult pairs this result with the
                    // PAN button.
                    pendingRequestCode = panRequestCode
                } else {
                    showErrorSnackbar("Please select proper file", null)
                }
            }
        } else if (requestCode == photoRequestCode) {
            // Same steps as the PAN branch, but the copy is uploaded as "photo" under
            // photoRequestCode.
            if (resultCode == RESULT_OK && resultCode == RESULT_OK) {

                var selectedImageUri: Uri? = data?.data
                var tempName: String = if (data == null) {
                    ""
                } else {
                    val selectedFile: Uri? = data.data
                    if (selectedFile == null) {
                        ""
                    } else {
                        val file_desciptor: ParcelFileDescriptor? =
                            contentResolver.openFileDescriptor(selectedFile, "r")
                        Logger.log("file_desciptor: $file_desciptor")
                        file_desciptor?.close()
                        val row = contentResolver.query(selectedFile, null, null, null, null)
                        row?.use {
                            var name: String
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            it.moveToFirst()
                            name = it.getString(nameIndex)
                            Logger.log("cursor_file_name: " + it.getString(nameIndex) + " \t ext: " + name)
                            name

                        } ?: ""
                    }
                }
                var filePath = resolveFilePath(this, selectedImageUri)

                val inputStream: InputStream? = contentResolver.openInputStream(selectedImageUri!!)
                var file1 = FileHelper.create(this, baseFileName(tempName))

                copyStreamToFile(inputStream!!, file1)
                Logger.log("MY FIle ->>" + getMimeType(file1) + "\t isFile: " + file1.isFile + " \tisExist: " + file1.isFile)
                if (file1.isFile) {
                    uploadDocument(file1, "photo")
                    pendingRequestCode = photoRequestCode
                } else {
                    showErrorSnackbar("Please select proper file", null)
                }
            }
        } else if (requestCode == signatureRequestCode) {
            // Same steps, uploaded as "sign". The signature button itself opens
            // SignatureBottomSheet, whose files are uploaded directly in onClick.
            if (resultCode == RESULT_OK && resultCode == RESULT_OK) {

                var selectedImageUri: Uri? = data?.data
                var tempName: String = if (data == null) {
                    ""
                } else {
                    val selectedFile: Uri? = data.data
                    if (selectedFile == null) {
                        ""
                    } else {
                        val file_desciptor: ParcelFileDescriptor? =
                            contentResolver.openFileDescriptor(selectedFile, "r")
                        Logger.log("file_desciptor: $file_desciptor")
                        file_desciptor?.close()
                        val row = contentResolver.query(selectedFile, null, null, null, null)
                        row?.use {
                            var name: String
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            it.moveToFirst()
                            name = it.getString(nameIndex)
                            Logger.log("cursor_file_name: " + it.getString(nameIndex) + " \t ext: " + name)
                            name

                        } ?: ""
                    }
                }
                var filePath = resolveFilePath(this, selectedImageUri)

                val inputStream: InputStream? = contentResolver.openInputStream(selectedImageUri!!)
                var file1 = FileHelper.create(this, baseFileName(tempName))

                copyStreamToFile(inputStream!!, file1)
                Logger.log("MY FIle ->>" + getMimeType(file1) + "\t isFile: " + file1.isFile + " \tisExist: " + file1.isFile)
                if (file1.isFile) {
                    uploadDocument(file1, "sign")
                    pendingRequestCode = signatureRequestCode
                } else {
                    showErrorSnackbar("Please select proper file", null)
                }
            }
        } else if (requestCode == addressRequestCode) {
            // Same steps, uploaded as "address". observeUploadResult maps this code to the
            // front-side button.
            if (resultCode == RESULT_OK && resultCode == RESULT_OK) {

                var selectedImageUri: Uri? = data?.data
                var tempName: String = if (data == null) {
                    ""
                } else {
                    val selectedFile: Uri? = data.data
                    if (selectedFile == null) {
                        ""
                    } else {
                        val file_desciptor: ParcelFileDescriptor? =
                            contentResolver.openFileDescriptor(selectedFile, "r")
                        Logger.log("file_desciptor: $file_desciptor")
                        file_desciptor?.close()
                        val row = contentResolver.query(selectedFile, null, null, null, null)
                        row?.use {
                            var name: String
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            it.moveToFirst()
                            name = it.getString(nameIndex)
                            Logger.log("cursor_file_name: " + it.getString(nameIndex) + " \t ext: " + name)
                            name

                        } ?: ""
                    }
                }
                var filePath = resolveFilePath(this, selectedImageUri)

                val inputStream: InputStream? = contentResolver.openInputStream(selectedImageUri!!)
                var file1 = FileHelper.create(this, baseFileName(tempName))

                copyStreamToFile(inputStream!!, file1)
                Logger.log("MY FIle ->>" + getMimeType(file1) + "\t isFile: " + file1.isFile + " \tisExist: " + file1.isFile)
                if (file1.isFile) {
                    uploadDocument(file1, "address")
                    pendingRequestCode = addressRequestCode
                } else {
                    showErrorSnackbar("Please select proper file", null)
                }
            }
        } else if (requestCode == backSideRequestCode) {
            // Same steps, uploaded as "address_1" and shown on the back-side button.
            if (resultCode == RESULT_OK && resultCode == RESULT_OK) {

                var selectedImageUri: Uri? = data?.data
                var tempName: String = if (data == null) {
                    ""
                } else {
                    val selectedFile: Uri? = data.data
                    if (selectedFile == null) {
                        ""
                    } else {
                        val file_desciptor: ParcelFileDescriptor? =
                            contentResolver.openFileDescriptor(selectedFile, "r")
                        Logger.log("file_desciptor: $file_desciptor")
                        file_desciptor?.close()
                        val row = contentResolver.query(selectedFile, null, null, null, null)
                        row?.use {
                            var name: String
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            it.moveToFirst()
                            name = it.getString(nameIndex)
                            Logger.log("cursor_file_name: " + it.getString(nameIndex) + " \t ext: " + name)
                            name

                        } ?: ""
                    }
                }
                var filePath = resolveFilePath(this, selectedImageUri)

                val inputStream: InputStream? = contentResolver.openInputStream(selectedImageUri!!)
                var file1 = FileHelper.create(this, baseFileName(tempName))
                copyStreamToFile(inputStream!!, file1)
                Logger.log("MY FIle ->>" + getMimeType(file1) + "\t isFile: " + file1.isFile + " \tisExist: " + file1.isFile)
                if (file1.isFile) {
                    uploadDocument(file1, "address_1")
                    pendingRequestCode = backSideRequestCode
                } else {
                    showErrorSnackbar("Please select proper file", null)
                }
            }
        } else if (requestCode == ipvRequestCode) {
            // In this branch the display name is reduced to the text after its last dot, e.g.
            // "clip.mp4" becomes "mp4". A name without a dot stays whole, since lastIndexOf
            // returns -1 and substring(0) keeps everything.
            if (resultCode == RESULT_OK) {
                if (resultCode == RESULT_OK) {

                    var selectedFileUri: Uri? = data?.data
                    var tempName: String = if (data == null) {
                        ""
                    } else {
                        val selectedFile: Uri? = data.data
                        if (selectedFile == null) {
                            ""
                        } else {
                            val file_desciptor: ParcelFileDescriptor? =
                                contentResolver.openFileDescriptor(selectedFile, "r")
                            Logger.log("file_desciptor: $file_desciptor")
                            file_desciptor?.close()
                            val row = contentResolver.query(selectedFile, null, null, null, null)
                            row?.use {
                                var name: String
                                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                                it.moveToFirst()
                                name = it.getString(nameIndex)
                                val pos: Int = name.lastIndexOf(".")
                                name = name.substring(pos + 1)
                                Logger.log("cursor_file_name: " + it.getString(nameIndex) + " \t ext: " + name)
                                name

                            } ?: ""
                        }
                    }
                    DocumentsContract.getDocumentId(selectedFileUri)
                    val inputStream: InputStream? = contentResolver.openInputStream(selectedFileUri!!)
                    // Unlike the image branches, the local copy always gets the fixed name "kyc",
                    // whatever the display name was.
                    var file1 = FileHelper.create(this, "kyc")
                    copyStreamToFile(inputStream!!, file1)
                    Logger.log("MY FIle ->>" + getMimeType(file1) + "\t isFile: " + file1.isFile + " \tisExist: " + file1.isFile)
                    if (file1.isFile) {
                        uploadDocument(file1, "ipv")
                        pendingRequestCode = ipvRequestCode
                    } else {
                        showErrorSnackbar("Please select proper file", null)
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)

            }
        }
    }

    /**
     * Reads the MediaStore DATA column for the Uri. It returns null when the Uri is null, the query
     * returns no cursor, or the provider has no DATA column. The cursor is closed in every case.
     */
    private fun resolveFilePath(context: Context, uri: Uri?): String? {
        //getting the real path of the image
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(uri!!, projection, null, null, null)
            val column_index: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // An empty cursor makes moveToFirst fail, so getString throws, which the catch turns
            // into null.
            cursor.moveToFirst()
            return cursor.getString(column_index)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Only code 1000 is handled, which covers the storage, camera and audio requests from onClick.
     * An empty result, as when the dialog is cancelled, or a denial shows the settings toast. A
     * grant does nothing here, so the user must tap the button again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1000 -> if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ViewUtils.showLongToast(
                    context = this,
                    "Permission denied.Please enable permission from the settings."
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_proceed -> {
                // An exact match on "Verified Kyc" closes the screen without sending location
                // data. Any other value, including the empty default, goes through GPS and
                // storeKycData.
                if (kycStatus == "Verified Kyc") {
                    this@KycProofRequiredActivity.finish()
                } else {
                    fetchLocationAndSubmit()
                }
            }
            R.id.btn_upload_pan_card -> {
                // Without storage permission, the tap only requests it under code 1000, and the
                // picker opens on a later tap once it is granted.
                if (PermissionUtils.hasPermission(getActivityContext(), PermissionUtils.storagePermission))
                    launchImagePicker(panRequestCode)
                else
                    PermissionUtils.requestPermissions(
                        this, 1000,
                        PermissionUtils.storagePermission
                    )
            }
            R.id.btn_upload_photos -> {
                if (PermissionUtils.hasPermission(getActivityContext(), PermissionUtils.storagePermission))
                    launchImagePicker(photoRequestCode)
                else
                    PermissionUtils.requestPermissions(
                        this, 1000,
                        PermissionUtils.storagePermission
                    )
            }
            R.id.btn_upload_signature -> {
                // On a File selection, storage permission is checked first. Only regular files are
                // uploaded as "sign"; a non-regular file is dropped without the snackbar the IPV
                // sheet shows.
                SignatureBottomSheet.create(
                    object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(selection: Int, data: Any) {
                            if (data is File) {
                                if (PermissionUtils.hasPermission(
                                        getActivityContext()!!,
                                        PermissionUtils.storagePermission
                                    )
                                ) {
                                    if (data.isFile) {
                                        uploadDocument(data, "sign")
                                        pendingRequestCode = signatureRequestCode
                                    }
                                } else {
                                    PermissionUtils.requestPermissions(
                                        this@KycProofRequiredActivity,
                                        1000,
                                        PermissionUtils.storagePermission
                                    )
                                }
                            }
                        }
                    }).show(supportFragmentManager, "")
            }
            R.id.btn_upload_front_side -> {
                if (PermissionUtils.hasPermission(getActivityContext(), PermissionUtils.storagePermission))
                    launchImagePicker(addressRequestCode)
                else
                    PermissionUtils.requestPermissions(
                        this, 1000,
                        PermissionUtils.storagePermission
                    )
            }
            R.id.btn_upload_back_side -> {
                if (PermissionUtils.hasPermission(getActivityContext(), PermissionUtils.storagePermission))
                    launchImagePicker(backSideRequestCode)
                else
                    PermissionUtils.requestPermissions(
                        this, 1000,
                        PermissionUtils.storagePermission
                    )
            }
            R.id.btn_upload_ipv -> {
                // Camera and audio are requested one at a time. With neither granted, the first
                // tap asks for the camera, the second for audio, and the third opens the picker.
                if (PermissionUtils.hasPermission(getActivityContext(), Manifest.permission.CAMERA)) {
                    if (PermissionUtils.hasPermission(
                            getActivityContext(), Manifest.permission
                                .RECORD_AUDIO
                        )
                    ) {
                        showIpvPicker()
                    } else {
                        PermissionUtils.requestPermissions(
                            this,
                            1000,
                            Manifest.permission.RECORD_AUDIO
                        )
                    }
                } else {
                    PermissionUtils.requestPermissions(
                        this,
                        1000,
                        Manifest.permission.CAMERA
                    )
                }

            }
        }
    }

    /**
     * Only delegates to BaseActivity; the screen setup is in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
