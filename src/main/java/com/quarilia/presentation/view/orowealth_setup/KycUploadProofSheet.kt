/*
 * Shows a bottom sheet that collects bank account details and uploads an image as bank proof, then
 * lets the user proceed only when every field is filled and the upload has succeeded. Tapping
 * upload checks the storage permission and opens an image picker with request code 101.
 * onActivityResult copies the picked content into a file named after its display name and starts
 * the upload through KycUploadViewModel. The observer registered in onViewCreated records the
 * outcome in proofUploaded, which validateInputs later reads. The proof type comes from
 * BankProofSheet, which writes its choice into text_proof.
 */
package com.quarilia.presentation.view.orowealth_setup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.BankProofSheet
import com.quarilia.presentation.view.orowealth_setup.kyc.DocumentUploadResult
import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycUploadViewModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.PermissionUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ViewUtils
import com.quarilia.presentation.view.utils.text.showFragmentToast

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * The sheet is its own click listener, so the three views wired in onViewCreated all reach onClick
 * and are told apart by id.
 */
class KycUploadProofSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set to true only by a successful upload response and to false by a failed one;
     * validateInputs refuses to proceed while it is false.
     */
    var proofUploaded = false
    /**
     * Stays 0 until a picked file has been copied and its upload started; after that it holds 101,
     * which the upload observer checks before restyling the upload button.
     */
    var pendingRequestCode = 0
        private set
    private var listener: ObjectDialogListener? = null

    private val uploadViewModel by viewModel<KycUploadViewModel>()
    private val preferenceHelper: PreferenceHelper by inject()
    private val navigator: ActivityNavigator by inject()

    /**
     * Tags the picker request; onActivityResult and the upload observer both compare against this
     * value.
     */
    private val uploadRequestCode = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // This changes the host activity's window, not only the sheet's.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kyc_upload_proof, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog already exists by onViewCreated, so the non-null assertion in
        // setupShowListener holds here.
        setupShowListener()

        requireView().findViewById<AppCompatButton>(ViewIds.btn_proceed).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(ViewIds.btn_upload).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.ll_select_proof).setOnClickListener(this)

        // Bound to the fragment's lifecycle, so each upload response that arrives while the
        // fragment is active hides the progress bar and updates proofUploaded.
        observeUploadResult()
    }

    private fun setupShowListener() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    private fun observeUploadResult() {
        uploadViewModel.uploadResult().observe(this, object: Observer<ResponseWrapper<DocumentUploadResult>> {
            override fun onChanged(t: ResponseWrapper<DocumentUploadResult>) {
                hideProgress()
                // A response with null data is treated the same as an explicit failure.
                if(t.data?.success == true) {
                    proofUploaded = true
                    if(proofUploaded && pendingRequestCode == uploadRequestCode) {
                        val actionView = requireView().findViewById<AppCompatButton>(ViewIds.btn_upload)
                        applySelectedStyle(actionView)

                        requireView().findViewById<AppCompatTextView>(ViewIds.text_file).text = ""
                    }

                    showFragmentToast("Document uploaded successfully")
                } else {
                    proofUploaded = false
                    showFragmentToast("Something went wrong")
                }
            }
        })
    }

    /**
     * Used only to build the debug log below. For ".../my proof.jpg", removing spaces gives
     * "myproof.jpg", the extension "jpg" and the type "image/jpeg"; an unmapped extension yields
     * null.
     */
    private fun getMimeType(file: File): String? {
        var type: String? = null
        val url = file.absolutePath
        // Spaces are removed so that the extension can be parsed from the path
        val extension = MimeTypeMap.getFileExtensionFromUrl(url.replace(" ", ""))
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            type = ""
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or any other request code leaves proofUploaded and pendingRequestCode
        // unchanged.
        if (requestCode == uploadRequestCode && resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                //image path
                val u = data?.data
                // Despite its name, this ends up holding the picked file's display name, which
                // becomes the destination file name; it stays empty if the query returns no
                // cursor.
                var docExtension = StringBuilder()

                data?.data?.let {
                    // The descriptor is opened and closed here only so it can be logged.
                    val desc = context?.contentResolver?.openFileDescriptor(it, "r")
                    AppLogger.logDebug("file_descriptor: $desc")
                    desc?.close()

                    context?.contentResolver?.query(it, null, null, null, null)?.use { cursor ->
                        /*
                         * Get the column indexes of the data in the Cursor,
                         * move to the first row in the Cursor and read
                         * the file name.
                         */
                        val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                        // Only the first row is read. File(...).name keeps the last path segment,
                        // so a display name of "scans/proof.jpg" becomes "proof.jpg".
                        cursor.moveToFirst()
                        val fileName: String = cursor.getString(nameIndex)
                        docExtension.insert(0,
                            File(fileName).name
                        )

                        AppLogger.logDebug("cursor_file_name: ${cursor.getString(nameIndex)} \t ext: $docExtension")
                    }
                }

                val docId = if (DocumentsContract.isDocumentUri(context, u)) DocumentsContract.getDocumentId(u) else null
                val selectedFileUri = context?.contentResolver?.openInputStream(u!!)
                // FileOutputStream truncates an existing file, so picking another file with the
                // same display name overwrites the earlier copy.
                val destFile = ViewUtils.getFileInFilesDir(requireContext(), docExtension.toString())
                copyStreamToFile(selectedFileUri!!, destFile)

                AppLogger.logDebug("MY FIle ->>"+ getMimeType(destFile)+"\t "+"isFile: ${destFile.isFile} \tisExist: ${destFile.isFile}")
                // copyStreamToFile deletes the destination on any exception, so a failed copy
                // lands here and shows the toast instead of uploading.
                if (destFile.isFile) {
                    uploadFile(destFile, "bank")
                    // Set after the upload call so the observer knows this response belongs to a
                    // picked bank proof.
                    pendingRequestCode = uploadRequestCode
                } else {
                    showFragmentToast("Please select proper file")
                }

            }
        }

    }

    /**
     * Shows the spinner, which the upload observer hides. The access token is passed through
     * toString, so a null token is sent as the text "null".
     */
    private fun uploadFile(file: File, docType: String) {
        showProgress()
        uploadViewModel.uploadDocument(
            preferenceHelper.getAccessToken().toString(),
            preferenceHelper.getEmail(),
            preferenceHelper.getPan(),
            docType,
            file
        )
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes take reads of
     * 1024, 1024 and 452 before the end is reached. Both streams are closed in the finally block
     * whether or not the copy succeeded.
     */
    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        var out: OutputStream? = null

        try {
            out = FileOutputStream(outputFile)
            val buf = ByteArray(1024)

            do {
                val len = inputStream.read(buf)
                if (len <= 0) break
                out.write(buf, 0, len)
            } while (true)

        } catch (e: Exception) {
            e.printStackTrace()
            outputFile.delete()
        } finally {
            try {
                out?.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ll_select_proof -> {
                activity?.supportFragmentManager?.let {
                    // The callback dismisses the proof sheet as soon as it is shown. A String
                    // choice is written into text_proof, where validateInputs reads it; any other
                    // type of choice is ignored.
                    BankProofSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(requestCode: Int, obj: Any) {
                            if (obj is String) {
                                requireView().findViewById<AppCompatTextView>(ViewIds.text_proof).text = obj
                                AppLogger.logDebug("btm_sheet: $obj")
                            }
                        }
                    }).show(it, "user_details")
                }
            }

            R.id.btn_upload -> {
                // run brings hasPermission and storagePermission into scope. When permission is
                // missing, only the request is made; onRequestPermissionsResult does not open the
                // picker, so the user must tap upload again after granting.
                PermissionUtils.run {
                    if (hasPermission(
                            requireContext(),
                            storagePermission
                        )
                    ) {
                        openFilePicker(uploadRequestCode)

                    } else {
                        // 1000 must match the case in onRequestPermissionsResult, which runs
                        // only for a request made by this fragment.
                        this@KycUploadProofSheet.requestPermissions(
                            arrayOf(storagePermission),
                            1000
                        )
                    }
                }
            }

            R.id.btn_proceed -> {
                // Navigation happens only after every check in validateInputs passes; the host's
                // listener is not called here.
                if(validateInputs()) {
                    val bundle = Bundle()
                    bundle.putString("kyc_status", "")
                    navigator.openKycProofRequired(context, bundle)
                }
            }
        }
    }

    //Validations Starts
    private fun validateInputs(): Boolean {
        // Checks run in a fixed order and only the first failing check shows its toast. isEmpty
        // does not trim, so an account number of "  " passes the check.
        val viewAccountNumber = requireView().findViewById<AppCompatEditText>(ViewIds.edt_account_no)
        val accountNumber = viewAccountNumber.text.toString()

        val viewIfscNumber = requireView().findViewById<AppCompatEditText>(ViewIds.edt_ifsc_code)
        val ifscNumber = viewIfscNumber.text.toString()

        val viewBankProof = requireView().findViewById<AppCompatTextView>(ViewIds.text_proof)
        val bankProof = viewBankProof.text.toString()

        if(accountNumber.isEmpty()) {
            showFragmentToast(getString(R.string.text_kyc_valid_acc_num))
        } else if (ifscNumber.isEmpty()) {
            showFragmentToast(getString(R.string.text_kyc_valid_ifsc_num))
        } else if (bankProof.isEmpty()) {
            showFragmentToast(getString(R.string.text_bank_proof))
        } else if (!proofUploaded) {
            showFragmentToast(getString(R.string.test_proof_upload_error))
        } else {
            return true
        }

        return false
    }

    companion object Factory {
        /**
         * A fragment that the system recreates is built through the no-argument constructor
         * without this call, so listener is null in that case.
         */
        fun newInstance(listener: ObjectDialogListener): KycUploadProofSheet {
            val sheet = KycUploadProofSheet()
            sheet.listener = listener
            return sheet
        }
    }

    /**
     * Applies the color as an SRC_OVER filter on the existing background drawable. The cast holds
     * because the view passed in is an AppCompatButton, which extends Button.
     */
    private fun applySelectedStyle(view: View) {
        view.background.setColorFilter(Color.parseColor("#57CA85"), PorterDuff.Mode.SRC_OVER)
        (view as Button).setTextColor(Color.parseColor("#FFFFFF"))

    }

    /**
     * One shared instance serves every sheet. It sets the peek height to the sheet's laid-out
     * height so that the whole content shows when the sheet opens, then asks the coordinator's
     * parent to lay out again.
     */
    private object BottomSheetShowListener: DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val dialog = di as BottomSheetDialog
            val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
            val paretBottomSheet = bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            bottomSheetBehavior.peekHeight = bottomSheet.height
            paretBottomSheet.parent.requestLayout()
        }

    }

    private fun openFilePicker(requestCode: Int) {
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileIntent.type = "image/*"

        startActivityForResult(fileIntent, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1000 -> {
                // An empty result array, which arrives when the request is interrupted, is treated
                // as a denial.
                if(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showFragmentToast("Permission denied")
                }
            }
        }
    }
}
