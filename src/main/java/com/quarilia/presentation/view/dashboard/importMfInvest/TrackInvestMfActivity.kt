/*
 * Lets the user pick a PDF through the system content picker, copies it into app storage, and
 * uploads it with a typed password through the view model's uploadPdf call. The steps run in a set
 * order: a successful result for request code 1002 stores the copied file in selectedFile, and
 * only after that does the import button upload it. The upload key comes from the chain of OTP
 * sheets through setUploadKey or, while it is still empty, from saved preferences. The view
 * model's uploadResult is observed from initView. A success moves on to portfolio selection, and
 * an error restarts the sheet chain so that a new key can be set.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.feature.orowealth.gateway.OroWealthViewModel
import com.quarilia.auth.model2.PdfUploadResult
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.otp.EmailEntrySheet
import com.quarilia.presentation.view.dashboard.home.otp.EnterOtpBottomSheet
import com.quarilia.presentation.view.dashboard.home.otp.ImportMfInvestSheet
import com.quarilia.presentation.view.dashboard.importMfInvest.sheet.ManualSyncSheet
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PermissionUtils
import com.quarilia.presentation.view.utils.ViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils as ViewExtensions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class TrackInvestMfActivity : BaseActivity<OroWealthViewModel>(), View.OnClickListener {

    /**
     * Set only when the picked document was copied and exists as a file. A later pick that fails
     * leaves the earlier file in place, and while this is null the import button does nothing.
     */
    private var selectedFile: File? = null

    /**
     * Starts as "" and is filled from saved preferences before an upload while still empty.
     */
    private var uploadKey: String? = ""

    override fun getLayoutId(): Int = R.layout.activity_track_invest_mf

    /**
     * Registers the upload observer before wiring the clicks. This activity is the click listener
     * for all five views, and onClick dispatches them by id.
     */
    override fun initView() {
        observeUploadResult()
        hideActionBar()
        hideBadge()
        (findViewById<View>(R.id.text_title_name) as AppCompatTextView).text = "Import Portfolio"
        ViewExtensions.hideKeyboardDelayed(findViewById<View>(R.id.ed_password) as EditText)
        findViewById<View>(R.id.image_back).setOnClickListener(this)
        findViewById<View>(R.id.rl_upload_pdf).setOnClickListener(this)
        findViewById<View>(R.id.btn_get_started).setOnClickListener(this)
        findViewById<View>(R.id.text_manual_sync).setOnClickListener(this)
        findViewById<View>(R.id.btn_import_funds).setOnClickListener(this)
    }

    /**
     * Called from the last OTP sheet. A non-empty key set here is used by uploadPortfolio instead
     * of the saved preference, while null or empty makes the next upload read preferences again.
     */
    fun setUploadKey(key: String?) {
        uploadKey = key
    }

    /**
     * When onSheetShown is called with a sheet, this listener dismisses that sheet, and it ignores
     * selections. showManualSyncSheet passes it to the manual sync sheet.
     */
    class SheetDismissListener : ObjectDialogListener {
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }

        override fun onObjectSelected(index: Int, data: Any) {}
    }

    // Shows the import sheets one after another; the last one hands back the upload key.
    private fun reopenSourceChooser() {

        // Each level's onObjectSelected opens the next sheet, so the order is source choice, then
        // email, then OTP. All three sheets use the tag ImportPortfolioTag.
        ImportMfInvestSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(index: Int, data: Any) {
                EmailEntrySheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(index: Int, data: Any) {
                        // Data that is not a String stops the chain here. Otherwise the email
                        // string is passed on to the OTP sheet.
                        if (data is String) {
                            val email = data

                            EnterOtpBottomSheet.create(object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                override fun onObjectSelected(index: Int, data: Any) {
                                    // Only a String result is taken as the key, and any other data
                                    // leaves uploadKey unchanged.
                                    if (data is String) {
                                        val key = data
                                        setUploadKey(key)
                                    }
                                }
                            }, email).show(supportFragmentManager, "ImportPortfolioTag")
                        }
                    }
                }).show(supportFragmentManager, "ImportPortfolioTag")
            }
        }).show(supportFragmentManager, "ImportPortfolioTag")
    }

    /**
     * Request 1002 is the picker started by openFilePicker, and a successful 666 closes this
     * screen. Any other code, or a result that is not RESULT_OK, goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 1002) {
            var uri: Uri? = null
            var ext = ""
            if (data != null) {
                uri = data.getData()
                if (uri != null) {
                    // The descriptor is opened and closed straight away, only so that it can be
                    // logged.
                    val mInputPFD =
                        contentResolver.openFileDescriptor(uri, "r")
                    Logger.logDebug("file_desciptor: $mInputPFD")
                    mInputPFD?.close()
                    val returnCursor =
                        contentResolver.query(uri, null, null, null, null)
                    if (returnCursor != null) {
                        returnCursor.use { cursor ->
                            val nameIndex =
                                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                            // Only the first row is read. For example, a pick named statement.pdf
                            // sets ext to statement.pdf.
                            cursor.moveToFirst()
                            ext = cursor.getString(nameIndex)
                            Logger.logDebug("cursor_file_name: " + cursor.getString(nameIndex) + " \t ext: " + ext)
                        }
                    }
                }
            }
            // ext holds the whole display name, not just the extension, so only a name ending in
            // ".pdf" passes. If there was no intent data or URI, ext stays "" and the method
            // returns here, so uri is non-null past this point.
            if (!ext.endsWith(".pdf", ignoreCase = true)) {
                showErrorSnackbar("Please select Pdf file for import", null)
                return
            }
            val docId = if (DocumentsContract.isDocumentUri(this, uri)) DocumentsContract.getDocumentId(uri) else null

            val input: InputStream? = contentResolver.openInputStream(uri!!)
            // The target file in app storage is obtained from the full display name held in ext.
            val myFile = ViewUtils.getFileInFilesDir(this, ext)

            // copyStreamToFile catches copy errors itself, so the isFile check below decides
            // whether the pick succeeded.
            copyStreamToFile(input!!, myFile)

            Logger.logInfo("MY FIle ->>" + getMimeType(myFile) + "\t isFile: " + myFile.isFile + " \tisExist: " + myFile.isFile);
            println("File path $myFile")
            // On success the copied file's name, such as statement.pdf, replaces the no-file
            // label.
            if (myFile.isFile) {
                selectedFile = myFile
                (findViewById<View>(R.id.tv_no_file_chosen_pan_card) as TextView).text = myFile.name
            } else {
                showErrorSnackbar("Please select proper file", null)
            }
        } else if (resultCode == RESULT_OK && requestCode == 666) {
            finish()

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Spaces are removed from the path before MimeTypeMap.getFileExtensionFromUrl runs, since it
     * expects URL-style strings. For example, /files/my statement.pdf becomes
     * /files/mystatement.pdf, which gives the extension pdf and the type application/pdf. An
     * extension that MimeTypeMap does not know gives null, and the result is only logged.
     */
    private fun getMimeType(file: File): String? {
        var type: String? = ""
        var absolutePath = file.absolutePath
        if (absolutePath.contains(" ")) {
            absolutePath = absolutePath.replace(" ", "")
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Both streams are closed
     * here. Errors are printed and the partial file is deleted, so the caller gets no exception and
     * its file check afterwards fails.
     */
    private fun copyStreamToFile(`in`: InputStream, outputFile: File) {
        var out: OutputStream? = null
        try {
            out = FileOutputStream(outputFile)
            val buffer = ByteArray(1024)
            var length = -1
            while (`in`.read(buffer).also { length = it } > 0) {
                out.write(buffer, 0, length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            outputFile.delete()
        } finally {
            try {
                out?.close()
                `in`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back -> onBackPressed()
            R.id.text_manual_sync -> showManualSyncSheet()
            R.id.btn_get_started -> navigator.openCamsInstruction(this)
            R.id.rl_upload_pdf -> requestPdfPicker()
            // An empty password shows the snackbar. A password with no selected file does nothing,
            // so a PDF has to be picked first.
            R.id.btn_import_funds -> if (!TextUtils.isEmpty((findViewById<View>(R.id.ed_password) as EditText).text.toString())) {
                if (selectedFile != null) {
                    uploadPortfolio(selectedFile!!, (findViewById<View>(R.id.ed_password) as EditText).text.toString())
                }
            } else {
                showErrorSnackbar("Please enter password", v)
            }
        }
    }

    /**
     * Opens the picker only when storage permission is already held. Otherwise it requests the
     * permission with code 1000, and no picker opens during this call.
     */
    fun requestPdfPicker() {
        ViewExtensions.hideKeyboardFromView(currentFocus)
        if (PermissionUtils.hasPermission(this, PermissionUtils.storagePermission)) {
            openFilePicker(1002)
        } else {
            PermissionUtils.requestPermissions(this, 1000, PermissionUtils.storagePermission)
        }
    }

    private fun openFilePicker(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        startActivityForResult(intent, requestCode)
    }

    /**
     * The sheet is shown with an empty tag and the dismissing listener, so whatever is selected on
     * it is ignored here.
     */
    private fun showManualSyncSheet() {
        ManualSyncSheet.newInstance(SheetDismissListener()).show(supportFragmentManager, "")
    }

    private fun uploadPortfolio(file: File, password: String) {
        // The saved key is used only while no key has been set through setUploadKey. A null saved
        // key leaves uploadKey null, so the fallback below applies.
        if (uploadKey.isNullOrEmpty()) {
            uploadKey = preferenceHelper.getOroAccessToken()?.toString()
        }
        viewModel.uploadPdf(uploadKey ?: "", file, password)
    }

    /**
     * The observer is bound to this activity's lifecycle, and statuses other than SUCCESS and
     * ERROR fall into the empty branch.
     */
    private fun observeUploadResult() {
        viewModel.uploadResult.observe(this, Observer<ResponseWrapper<PdfUploadResult>> {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A null data or success counts as false. A false success shows the server's err
                    // text instead of navigating.
                    if (it.data?.success == true) {
                        // The server's msg is shown as a long toast before moving to portfolio
                        // selection.
                        ViewExtensions.showLongToast(this@TrackInvestMfActivity, it.data?.msg.toString())
                        navigator.openPortfolioSelectionPdfImport(this@TrackInvestMfActivity)
                    } else {
                        showErrorSnackbar(it.data?.err.toString(), null)
                    }
                }

                ResourceStatus.ERROR -> {
                    // An ERROR restarts the source, email and OTP sheets, and their last step sets
                    // a new key through setUploadKey. The upload is not retried by itself: the
                    // user has to tap import again.
                    reopenSourceChooser()
                }

                else -> {

                }
            }
        })
    }

    /**
     * Callers build the launch intent here rather than naming the class, and the intent carries no
     * extras.
     */
    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, TrackInvestMfActivity::class.java)
        }
    }
}
