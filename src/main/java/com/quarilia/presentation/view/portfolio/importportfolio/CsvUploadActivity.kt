/*
 * Lets the user fetch the portfolio import file and upload a CSV portfolio. Once storage
 * permissions are granted, the download button asks the view model for the file, and a successful
 * result hands its URL and name to the system DownloadManager. The upload button opens a file
 * picker. The chosen file must have a csv extension; it is copied into app storage as
 * portfolio.csv and passed to the view model. A successful upload opens the portfolio review
 * screen with the returned entries. Permission and picker results come back through request codes
 * 900, 1000 and 1002.
 */
package com.quarilia.presentation.view.portfolio.importportfolio

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.DownloadFileRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PermissionUtils
import com.quarilia.presentation.view.utils.text.showLongToast
import com.quarilia.presentation.view.utils.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class CsvUploadActivity : BaseActivity<ImportPortfolioViewModel>(), View.OnClickListener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CsvUploadActivity::class.java)
        }

        /**
         * Exposes the inherited navigator, which a successful upload uses to open the review
         * screen.
         */
        private fun getActivityPresenter(receiver: CsvUploadActivity): ActivityNavigator {
            return receiver.navigator
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_csv_upload
    }

    /**
     * All three clickable views route to onClick, and the view model observers are attached here.
     */
    override fun initView() {
        hideActionBar()

        findViewById<AppCompatImageView>(R.id.image_close)!!.setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.buttonDownload)!!.setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.buttonUpload)!!.setOnClickListener(this)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.downloadResult.observe(this, Observer { it ->
            when (it.status) {
                // Only success is handled. The !! operators mean a success whose data or brokerUrl
                // is null throws here, while a null brokerName reaches downloadFile as is.
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Url : ${it.data?.brokerUrl}")
                    downloadFile(this, it.data?.brokerUrl!!, it.data!!.brokerName)
                }
                else -> {
                }
            }
        })
        viewModel.uploadResult.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val data = bundleOf("From" to "CSVImport")
                    // A missing response body or entry list becomes an empty list, so the review
                    // screen still opens, with no holdings.
                    val holdings = response.data?.entries?.map { it.toReviewItem() }.orEmpty()
                    data.putParcelableArrayList("CSVImportData", ArrayList(holdings))
                    getActivityPresenter(this).openPortfolioReview(this, data)
                }
                else -> {
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_close -> {
                onBackPressed()
            }

            // Both read and write storage permissions must already be granted to fetch at once.
            // Otherwise both are requested under code 900, and the fetch continues in
            // onRequestPermissionsResult.
            R.id.button_download -> {
                when {
                    (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED) -> {
                        viewModel.downloadFile(DownloadFileRequest(AppConstants.ACCESSOR.importPortfolioFile))
                    }
                    else -> {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 900
                        )
                    }
                }
            }
            // Follows the same pattern with PermissionUtils.storagePermission and request code
            // 1000, continuing to the file picker.
            R.id.button_upload -> {
                when {
                    (PermissionUtils.hasPermission(
                        getActivityContext(),
                        PermissionUtils.storagePermission
                    )) -> {
                        openFilePicker()
                    }
                    else -> {
                        PermissionUtils.requestPermissions(
                            this,
                            1000,
                            PermissionUtils.storagePermission
                        )
                    }
                }
            }
        }
    }

    /**
     * Queues a system download that may use Wi-Fi or mobile data and saves into the public
     * Downloads directory under fileName. A notification shows during the download and after it
     * completes. A null fileName becomes the title "null" through toString.
     */
    private fun downloadFile(context: Context, urls: String, fileName: String?) {
        val url = urls
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or
                DownloadManager.Request.NETWORK_MOBILE
        )
        request.setTitle(fileName.toString())
        request.setDescription("Downloading...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )
        request.setMimeType("*/*")
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    /**
     * Used only for the debug log after copying. Spaces are stripped from the path before the
     * extension lookup, so "/files/my file.csv" is looked up as "/files/myfile.csv".
     */
    private fun getMimeType(file: File): String? {
        var url = file.absolutePath
        if (url.contains(" ")) {
            url = url.replace(" ", "")
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return if (extension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else ""
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each case decides from grantResults[0] alone. An empty array, as from an interrupted
        // request, counts as denied and shows a toast.
        when (requestCode) {

            900 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.downloadFile(DownloadFileRequest(AppConstants.ACCESSOR.importPortfolioFile))
            } else {
                showLongToast("Permission denied")
            }
            1000 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker()
            } else {
                showLongToast("Permission denied")
            }
        }
    }

    override fun onResume() {
        // Logs the screen view under the screenName extension defined at the end of this file,
        // before the superclass resumes.
        analytics.logScreenView(analytics.screenName, CsvUploadActivity::class.java.simpleName)
        super.onResume()
    }

    /**
     * Accepts any MIME type; the csv check happens afterwards in onActivityResult, from the
     * display name.
     */
    private fun openFilePicker() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.type = "*/*"
        this.startActivityForResult(i, 1002)
    }


    @SuppressLint("Recycle", "Range")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intentI: Intent?
    ) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            val uri = intentI?.data
            var fileExtension = ""
            if (uri != null) {
                // The descriptor is opened only so it can be logged, and it is closed at once.
                val fileDescriptor = contentResolver.openFileDescriptor(uri, "r")
                Logger.logDebug("file_desciptor: $fileDescriptor")
                fileDescriptor?.close()
                val cursor = contentResolver.query(
                    uri,
                    null, null,
                    null, null
                )

                // When the query returns no cursor, fileExtension stays empty and the csv check
                // below rejects the pick.
                if (cursor != null) cursor.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    it.moveToFirst()
                    val displayName = it.getString(nameIndex)
                    // The extension is the text after the last dot, for example "report.csv"
                    // gives "csv". A name with no dot yields the whole name, because lastIndexOf
                    // returns -1 and -1 + 1 = 0.
                    fileExtension =
                        displayName.substring(displayName.lastIndexOf(".") + 1)
                    Logger.logDebug("cursor_file_name: ${it.getString(nameIndex)} \t ext: $fileExtension")
                }
            }
            // The check is case-sensitive: "report.CSV" yields "CSV" and gets the error snackbar.
            // A null uri also ends here, because fileExtension is still empty.
            if (fileExtension == "csv") {

                if (DocumentsContract.isDocumentUri(this, uri)) DocumentsContract.getDocumentId(uri)
                val inputStream: InputStream?
                val resolver = contentResolver
                // uri cannot be null here, because fileExtension only becomes "csv" inside the uri
                // != null branch.
                inputStream = resolver.openInputStream(uri!!)
                // Every accepted pick is written to a file with this same name.
                val pdfFileName = "portfolio.csv"
                val file_pdf = ViewUtils.getFileInFilesDir(this, pdfFileName)
                copyStream(inputStream!!, file_pdf)
                Logger.logDebug("MY FIle ->>" + getMimeType(file_pdf) + "\t isFile: " + file_pdf.isFile + " \tisExist: " + file_pdf.exists())
                // copyStream deletes the output when copying fails, so isFile is then false and
                // the error snackbar shows instead of an upload.
                if (file_pdf.isFile) {
                    viewModel.uploadFile(file_pdf)
                } else {
                    showErrorSnackbar("Please select proper file", null)
                }
            } else {
                showErrorSnackbar("Please select .CSV file for import", null)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            // Reached when request 666 returns RESULT_OK; this screen then closes.
            finish()
        } else {
            // Results this screen does not handle, including cancelled picks, go to the
            // superclass.
            super.onActivityResult(requestCode, resultCode, intentI)
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. On a copy error the partial output
     * file is deleted. Both the output and the caller's input stream
     * are closed in finally.
     */
    private fun copyStream(input: InputStream, output: File) {
        var fileOut: OutputStream? = null
        try {
            fileOut = FileOutputStream(output)
            val buffer = ByteArray(1024)
            var length: Int
            while (input.read(buffer).also { length = it } > 0) {
                fileOut.write(buffer, 0, length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            output.delete()
        } finally {
            try {
                fileOut?.close()
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

/** The screen name the CSV upload screen logs its views under. */
private val AnalyticsTracker.screenName: String get() = ipUploadCsvInfo
