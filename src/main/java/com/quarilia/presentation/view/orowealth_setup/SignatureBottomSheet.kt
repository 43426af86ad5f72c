/*
 * Bottom-sheet dialog that lets the user draw a signature, save it as a JPEG in a public Pictures
 * subfolder, and hand that file to a listener. When the view is created, it sets the sheet to open
 * at full height and asks for storage write permission if that is not yet granted. The save action
 * paints the pad over white, compresses it to a file, broadcasts a media scan and records the
 * outcome in signatureSaved. Submit reports photoFile only after a successful save. The listener
 * is set only through Factory.create and is cleared in onDetach.
 */
package com.quarilia.presentation.view.orowealth_setup

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.text.showLongToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class SignatureBottomSheet : BottomSheetDialogFragment() {
    /**
     * Matches the permission result in onRequestPermissionsResult to the request made in
     * requestStoragePermission.
     */
    private val permissionRequestCode: Int = 1;
    private val requiredPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Holds the outcome of the latest save, so a failed save after a good one blocks submit again.
     */
    var signatureSaved: Boolean = false
    private var listener: ObjectDialogListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Apply the theme to this fragment.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.GenieManifestoBottomDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_kyc_signature,
            container, false
        )
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private fun configureDialog() {
        // Runs from onViewCreated, after the fragment has built its dialog, so the listener
        // resizes the sheet each time it is shown.
        dialog!!.setOnShowListener(DialogShowListener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Reacts only to its own request code; a denial or an empty result, as from a cancelled
        // request, only shows a toast.
        if (requestCode == permissionRequestCode)
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    context, "Cannot write images to external storage", Toast.LENGTH_SHORT
                ).show()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureDialog()
        // The request does not wait for an answer; the click handlers below are wired regardless
        // of the outcome.
        requestStoragePermission(requireActivity())
        view.findViewById<AppCompatTextView>(ViewIds.kyc_signature_clear_text).setOnClickListener {
            view.findViewById<SignaturePad>(ViewIds.kyc_signature_pad_view).clear()
        }
        view.findViewById<AppCompatTextView>(ViewIds.kyc_signature_save_text).setOnClickListener {
            val mSignaturePad = view.findViewById<SignaturePad>(ViewIds.kyc_signature_pad_view)
            val signatureBitmap: Bitmap = mSignaturePad.getSignatureBitmap()
            val saved = writeSignatureToGallery(signatureBitmap)
            // Each save writes a new timestamped file and repoints photoFile, leaving earlier
            // files on disk.
            signatureSaved = saved
            if (saved)
                Toast.makeText(
                    context, "Signature saved successfully.", Toast.LENGTH_SHORT
                ).show()
            else Toast.makeText(
                context,
                "Unable to store the signature in gallery.Please try again",
                Toast.LENGTH_SHORT
            ).show()
        }
        view.findViewById<AppCompatButton>(ViewIds.kyc_signature_submit_button).setOnClickListener {
            if (signatureSaved) {
                // Passes the code 1 with the latest saved file, then passes this sheet itself to
                // onSheetShown.
                listener?.onObjectSelected(1, photoFile);
                listener?.onSheetShown(this@SignatureBottomSheet)
            } else {
                showLongToast("Please save your signature first.");
            }
        }

    }

    /**
     * Assigned only inside writeSignatureToGallery; reading it before the first save attempt
     * throws, which submit avoids by checking signatureSaved first.
     */
    lateinit var photoFile: File
    /**
     * Returns false only for an IOException, including a FileNotFoundException from a missing
     * folder; photoFile is already reassigned by then even when the write fails.
     */
    private fun writeSignatureToGallery(bitmap: Bitmap): Boolean {
        try {
            val photoDir = getOrCreatePictureDir("SignaturePad")
            // A clock value of 12345 gives "Signature_12345.jpg"; two saves in the same
            // millisecond would reuse the name and overwrite.
            photoFile = File(photoDir, String.format("Signature_%d.jpg", System.currentTimeMillis()))
            writeJpeg(bitmap, photoFile)
            scanMediaFile(photoFile)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun writeJpeg(bitmap: Bitmap, photoFile: File?) {
        //Write on layer behind signature
        val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapResult)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0F, 0F, null)

        val outputStream: OutputStream = FileOutputStream(photoFile)
        // Quality 80 on the 0 to 100 scale trades some detail for a smaller file.
        bitmapResult.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        outputStream.close()
    }

    //Create or Retreive the dir in gallery
    private fun getOrCreatePictureDir(albumName: String?): File {
        val picturesDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
        //Make sure directory exists.
        picturesDir.mkdirs();
        return picturesDir;
    }

    // Tell the media scanner about the new file so it immediately is available to the user.
    private fun scanMediaFile(file: File) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        // Broadcasting the file URI lets the media scanner index the new image so it appears in
        // the gallery.
        requireActivity().sendBroadcast(mediaScanIntent)
    }

    private fun requestStoragePermission(activity: Activity) {
        val permission =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // Only WRITE_EXTERNAL_STORAGE is checked; using the fragment's requestPermissions routes
        // the answer to this fragment's onRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                requiredPermissions,
                permissionRequestCode
            )
        }
    }

    /**
     * A stateless singleton shared by every sheet instance; it looks up the sheet through the
     * dialog it receives, so it keeps no reference to any fragment.
     */
    private object DialogShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            /* Retrieve the parent layout of the bottom sheet.
             *  The parent is a CoordinatorLayout.
             */
            val coordinatorLayout =
                bottomSheet.parent as CoordinatorLayout

            /* Retrieve the behavior of the bottom sheet to set the peek height.
             */
            val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            // A peek height equal to the sheet's measured height makes the collapsed state show
            // the whole sheet.
            behavior.setPeekHeight(bottomSheet.height)
            // Requests a new layout pass on the coordinator's parent so the new peek height takes
            // effect.
            coordinatorLayout.parent.requestLayout()
        }
    }
    companion object Factory {
        /**
         * Sets the listener before the sheet is shown, so submit can report to it.
         */
        fun create(listener: ObjectDialogListener): SignatureBottomSheet{
            val signatureBottomSheet = SignatureBottomSheet()
            signatureBottomSheet.listener = listener
            return signatureBottomSheet
        }
    }

}
