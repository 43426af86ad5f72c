package com.quarilia.genie

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.ViewIds
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.GetSavedKYCActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets.BankProofSheet
import com.quarilia.presentation.view.orowealth_setup.SignatureBottomSheet
import com.quarilia.presentation.view.orowealth_setup.progress.KycBottomSheetFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.signInAtOroWealth
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The device's image picker hands back a content Uri of its media provider: name, size and path of the file. */
class PickedImageProvider : ContentProvider() {
    companion object {
        val dir: File = java.nio.file.Files.createTempDirectory("picked").toFile()
        fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)
    }
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA))
            .apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length(), file(uri).path)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? = null // read as a stream registered below: Robolectric on JDK 17 cannot close a real file descriptor
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * The user uploads each KYC document still due; OroWealth then holds each of them. A bank account's
 * proof and the location, from the MF invest screen's KYC.
 */
@Config(shadows = [HttpConnections::class])
class KycUploadTest : AppTest() {
    private fun uploads() = calls("uploadDocs").filter { it.query["pan"] == "ABCDE1234F" }.map { it.query["type"] }

    @Test
    fun eachDocumentIsUploadedUnderItsOwnTypeAndShownDone() {
        signIn(42)
        signInAtOroWealth("asha@example.in")
        preferences.saveOroPan("ABCDE1234F")
        preferences.saveOroEmail("asha@example.in")
        Robolectric.setupContentProvider(PickedImageProvider::class.java, "com.quarilia.test.media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val screen = start(KycProofRequiredActivity::class.java)
        waitFor("the document status") { calls("users/userDocStats").isNotEmpty() }

        // PAN, photo and the address proof's two sides: picked images
        // each picked and its row shown done before the next, as the user sees it
        for ((button, name, label) in listOf(Triple(R.id.btn_upload_pan_card to "Upload pan card", "pan.jpg", R.id.tv_no_file_chosen_pan_card),
                Triple(R.id.btn_upload_photos to "Upload photos", "photo.jpg", R.id.tv_no_file_chosen_photos),
                Triple(R.id.btn_upload_front_side to "Upload front side", "front.jpg", R.id.tv_no_file_chosen_front_side),
                Triple(R.id.btn_upload_back_side to "Upload back side", "back.jpg", R.id.tv_no_file_chosen_back_side))) {
            val picked = Uri.parse("content://com.quarilia.test.media/images/$name")
            PickedImageProvider.file(picked).writeText("JPEG $name")
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, PickedImageProvider.file(picked).inputStream())
            val done = uploads().size
            tap(screen.findViewById(button.first), button.second)
            val pick = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).nextStartedActivity                                           // the picker, seen above
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
            waitFor("the $name upload") { uploads().size > done }
            assertEquals(true, calls("uploadDocs").last().body.contains("filename=\"$name\""))
            waitFor("the $name row done") { screen.findViewById<TextView>(label).text.isEmpty() }
        }
        // the signature, drawn on the sheet's pad, saved and submitted
        tap(screen.findViewById(R.id.btn_upload_signature), "Upload signature")
        val signature = sheet<SignatureBottomSheet>(screen)
        val pad = signature.findViewById<View>(ViewIds.kyc_signature_pad_view)
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 40f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120f, 90f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200f, 60f, 0))
        tap(signature.findViewById(ViewIds.kyc_signature_save_text), "Save")
        tap(signature.findViewById(ViewIds.kyc_signature_submit_button), "Submit")
        waitFor("the signature upload") { uploads().size == 5 }
        // the IPV video, recorded on the sheet with the front camera
        tap(screen.findViewById(R.id.btn_upload_ipv), "Upload ipv")
        val record = sheet<KycBottomSheetFactory>(screen).findViewById<View>(R.id.btn_ipv_record)
        tap(record, "Start recording")
        tap(record, "Stop recording")
        waitFor("the IPV upload") { uploads().size == 6 }
        assertEquals(listOf("pan", "photo", "address", "address_1", "sign", "ipv"), uploads())
        val labels = listOf(R.id.tv_no_file_chosen_pan_card, R.id.tv_no_file_chosen_photos, R.id.tv_no_file_chosen_signature,
            R.id.tv_no_file_chosen_front_side, R.id.tv_no_file_chosen_ipv, R.id.tv_no_file_chosen_back_side)
        waitFor("every row done") { labels.all { screen.findViewById<TextView>(it).text.isEmpty() } }

        // opened again, the screen finds them on file (it reads no status for the back side)
        val again = start(KycProofRequiredActivity::class.java)
        waitFor("the documents on file") { labels.dropLast(1).all { again.findViewById<TextView>(it).text.isEmpty() } }
    }

    /**
     * An account in another name than the PAN's makes no client; the user proves the account with a
     * cancelled cheque, then the documents screen stores the location the device gives.
     */
    @Test
    fun anAccountInAnotherNameIsProvedByAChequeAndTheLocationIsStored() {
        val (screen, bank) = kycBankForm()
        verifyBank(screen, bank, "RAJAN NAIR")
        waitFor("the client refused") { calls("bse/createClient").isNotEmpty() }
        tap(sheet<NameMatchSheet>(screen).findViewById(R.id.btn_upload_bank_proof), "Upload bank proof")
        val proof = sheet<KycUploadProofSheet>(screen)
        tap(proof.findViewById(R.id.ll_select_proof), "Bank proof")
        tap(sheet<BankProofSheet>(screen).findViewById(R.id.ll_cancelled_cheque), "Cancelled Cheque")
        assertEquals("Cancelled Cheque", proof.findViewById<TextView>(R.id.text_proof).text.toString())
        proof.findViewById<EditText>(R.id.edt_account_no).setText("00123456789012")
        proof.findViewById<EditText>(R.id.edt_ifsc_code).setText("FDRL0001234")
        // the cheque's photo, picked from the device's documents
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.setupContentProvider(PickedImageProvider::class.java, "com.quarilia.test.media")
        val cheque = Uri.parse("content://com.quarilia.test.media/document/cheque.jpg")
        PickedImageProvider.file(cheque).writeText("JPEG cheque")
        shadowOf(app.contentResolver).registerInputStream(cheque, PickedImageProvider.file(cheque).inputStream())
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit // the sign-in page opened before
        tap(proof.findViewById(R.id.btn_upload), "Upload")
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(cheque))
        waitFor("the cheque uploaded") { ShadowToast.getTextOfLatestToast() == "Document uploaded successfully" }
        assertEquals("bank", calls("uploadDocs").last().query["type"])
        tap(proof.findViewById(R.id.btn_proceed), "Proceed")
        val opened = nextScreen(screen)
        assertEquals(KycProofRequiredActivity::class.java.name, opened.component!!.className)
        while (shadowOf(screen).nextStartedActivity != null) Unit // the picker, started before

        // the device's location, stored as the KYC's last step; the saved KYC form comes next
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 9.9312; longitude = 76.2673 })
        val documents = start(KycProofRequiredActivity::class.java, opened)
        tap(documents.findViewById(R.id.btn_proceed), "Proceed")
        assertEquals(GetSavedKYCActivity::class.java.name, nextScreen(documents).component!!.className)
        val stored = calls("v2/storeData").single().json()
        assertEquals(listOf("KLMNP4321Q", "9.9312", "76.2673"), listOf("pan", "latitude", "longitude").map { stored.get(it).asString })
    }

    /** Turned with the name-mismatch sheet open, the screen closes the sheet, whose taps have lost whom to tell. */
    @Test
    fun theNameMismatchSheetRecreatedWithoutItsListenerCloses() {
        val (screen, bank) = kycBankForm()
        verifyBank(screen, bank, "RAJAN NAIR")
        sheet<NameMatchSheet>(screen)
        val host = org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<*>>(shadowOf(screen), "controller").recreate()
        waitFor("the sheet to close") { (host.get() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.none { it is NameMatchSheet } }
    }
}
