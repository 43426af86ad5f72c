/*
 * Hosts a web app in a WebView inside a card layout and connects it to native camera, gallery,
 * download and close actions. onCreate reads email and pwaUrl from the launch params into
 * PwaViewModel. When its lead-auth LiveData delivers a token, loadPwaWithToken configures the
 * WebView and POSTs the token to the view model's post URL. The page calls JsBridge methods
 * exposed as "Android"; these check permissions and launch CustomCameraActivity or the gallery.
 * onActivityResult then Base64-encodes the chosen media and returns it through
 * window.fetchImageResponseAndroid or window.fetchIPVResponseAndroid. Closing paths go through
 * finishWithError, which records an error result on the view model before finishing.
 */
package com.prirovia.gateway.screens.leadgen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.prirovia.gateway.AttrIds
import com.prirovia.gateway.R
import com.prirovia.gateway.binding.LottieCardBinding
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.FivePaisaUserSessionDTO
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.factory.protocol.PwaViewModel
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import org.json.JSONObject

internal class FivePaisaPwaActivity : AppCompatActivity() {

    internal val TAG = "FivePaisaPwaActivity"

    /**
     * Request codes route onActivityResult: 11 is a gallery pick, 10 an image capture and 12 a
     * video capture. Codes 10 and 12 are also sent to CustomCameraActivity as its capture_type
     * extra.
     */
    private val PICK_IMAGE_REQUEST = 11
    private val CAPTURE_IMAGE_REQUEST = 10
    private val CAPTURE_VIDEO_REQUEST = 12
    private var videoPermissionsGranted = true
    private var imagePermissionsGranted = true

    /**
     * PwaWebViewClient sets this after the first reveal animation, so later page commits don't
     * replay it.
     */
    internal var pageVisible = false
    private var filePath: String? = null
    /**
     * Holds a download URL while write permission is being requested; the grant callback opens it
     * and then clears it.
     */
    private var pendingDownloadUrl: String? = null
    private var params: HashMap<String, String>? = null
    private val uiHandler by lazy(::Handler)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created on first access, so viewModelFactory must already be injected, which the top of
     * onCreate does.
     */
    private val viewModel: PwaViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PwaViewModel::class.java]
    }

    /**
     * On grant the gallery opens at once; on denial nothing is sent back to the page.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            Log.d("DEBUG", "permission granted")
            openGallery()
        } else {
            Log.d("DEBUG", "permission denied")
        }
    }

    private val writeStorageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            Log.d(TAG, "permission granted: Write External Storage")
            pendingDownloadUrl?.let { launchViewIntent(it) }
            pendingDownloadUrl = null
        } else {
            Log.e(TAG, "permission denied: Write External Storage")
        }
    }

    /**
     * The flag is reset before the loop, so any single refusal blocks capture, e.g. CAMERA allowed
     * but RECORD_AUDIO refused; an empty result map leaves it true.
     */
    private val videoPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        videoPermissionsGranted = true
        for (x in permissions.entries) {
            Log.d(TAG, "permission camera $x")
            if (!x.value) videoPermissionsGranted = false
        }
        if (videoPermissionsGranted) startVideoCapture()
        else Log.e(TAG, "All the required permissions for video were not granted")
    }

    /**
     * Same rule as the video launcher, applied to the CAMERA-only image request.
     */
    private val imagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        imagePermissionsGranted = true
        for (x in permissions.entries) {
            Log.d(TAG, "permission camera $x")
            if (!x.value) imagePermissionsGranted = false
        }
        if (imagePermissionsGranted) startImageCapture()
        else Log.e(TAG, "All the required permissions for image were not granted")
    }

    /**
     * The result comes back to onActivityResult with code 10, which reads the captured file path
     * from the "file" extra.
     */
    private fun startImageCapture() {
        val startCustomCameraIntent = Intent(this, CustomCameraActivity::class.java)
        startCustomCameraIntent.putExtra("capture_type", CAPTURE_IMAGE_REQUEST)
        ActivityCompat.startActivityForResult(
            this,
            startCustomCameraIntent,
            CAPTURE_IMAGE_REQUEST,
            null,
        )
    }

    private fun launchViewIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Returns with code 12, which onActivityResult sends back through fetchIPVResponseAndroid as
     * the raw file's Base64.
     */
    private fun startVideoCapture() {
        val startMediaCaptureIntent = Intent(this, CustomCameraActivity::class.java)
        startMediaCaptureIntent.putExtra("capture_type", CAPTURE_VIDEO_REQUEST)
        ActivityCompat.startActivityForResult(
            this,
            startMediaCaptureIntent,
            CAPTURE_VIDEO_REQUEST,
            null,
        )
    }

    /**
     * Both email and pwaUrl must be in the launch params; a missing key throws here. The observer
     * follows this activity's lifecycle, and each emission carrying data reloads the page with its
     * token, which must be non-null.
     */
    private fun loadLeadAuth() {
        viewModel.setEmail(params?.get("email")!!)
        viewModel.setPwaUrl(params?.get("pwaUrl")!!)
        viewModel.leadAuthLiveData.observe(this) {
            it.data?.let { data ->
                Log.d(TAG, "getFivePaisaLeadAuth: received")
                loadPwaWithToken(data.data!!.token!!)
            }
        }
    }

    /**
     * Callers pass fractions of the source size. JPEG quality is fixed at 100, so the smaller
     * dimensions are what shrink the payload.
     */
    fun scaleToJpegBytes(original: Bitmap?, targetWidth: Int, targetHeight: Int): ByteArray {
        val scaled = Bitmap.createScaledBitmap(original!!, targetWidth, targetHeight, true)
        val baos = ByteArrayOutputStream()
        // quality 0..100; set higher to keep more detail
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Copies the file in 2048-byte chunks until read returns -1. Open and read errors propagate to
     * the caller; only close errors are swallowed.
     */
    fun readFileBytes(file: File?): ByteArray {
        val buf = ByteArray(2048)
        val out = ByteArrayOutputStream()
        var input: InputStream? = null
        try {
            input = FileInputStream(file)
            var n: Int
            while (input.read(buf).also { n = it } != -1) out.write(buf, 0, n)
        } finally {
            // errors while closing are ignored
            try {
                out.close()
            } catch (e: IOException) {
            }
            try {
                input?.close()
            } catch (e: IOException) {
            }
        }
        return out.toByteArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before anything reads viewModel, because its lazy initializer needs
        // viewModelFactory.
        ServiceLocator.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        pwaActivity = LottieCardBinding.inflate(layoutInflater)
        setContentView(pwaActivity.root)
        pwaActivity.card.setBackgroundResource(R.drawable.gateway_pwa_background)
        // Null when the extra is absent; loadLeadAuth below then cannot find its required keys.
        params = intent.getSerializableExtra("fivep_params") as HashMap<String, String>?
        getPreferences(Context.MODE_PRIVATE)?.let {
            loadLeadAuth()
            // Tapping the image view ends the flow as an error.
            pwaActivity.imageView.setOnClickListener {
                finishWithError()
            }
        }
    }

    class JsBridge(val context: AppCompatActivity) {
        @JavascriptInterface
        fun closeApp(value: String?) {
            Log.d("FivePaisaPwa", "closeApp: $value seconds")
            // Expects JSON such as {"time":"3"}, where the string is whole seconds, giving a 3000
            // ms delay before finishWithError. With no time key nothing happens, and a non-numeric
            // value throws.
            val closeData = JSONObject(value)
            if (closeData.has("time")) {
                val delay = (closeData.getString("time").toInt()) * 1000
                (context as FivePaisaPwaActivity).uiHandler.postDelayed({
                    context.finishWithError()
                }, delay.toLong())
            }
        }

        @JavascriptInterface
        fun fetchIPV(value: String?) {
            Log.d("FivePTrial", "fetchIPV: $value")
            (context as FivePaisaPwaActivity).requestCameraPermissionForVideo()
        }

        @JavascriptInterface
        fun fetchImage(value: String?) {
            Log.d("FivePaisaPwa", "fetchImage: $value")
            // Only when allowedSources is exactly ["camera"] does the camera open; any other list,
            // e.g. ["camera","gallery"], takes the gallery path.
            val data = JSONObject(value)
            val allowedSources = data.getJSONArray("allowedSources")
            if(allowedSources.length() == 1 && allowedSources.get(0) == "camera") {
                Log.d("FivePaisaPwa", "fetchImage: only from camera")
                (context as FivePaisaPwaActivity).requestCameraPermissionForImage()
                return
            }
            (context as FivePaisaPwaActivity).requestStoragePermission()
        }

        @JavascriptInterface
        fun invokeAppCallBack(value: String?) {
            Log.d("FivePTrial", "invokeAppCallBack")
            // Copies only the session keys that are present into a new FivePaisaUserSessionDTO;
            // absent keys keep its defaults.
            val userData = JSONObject(value)
            val config = FivePaisaUserSessionDTO()
            if (userData.has("JWT")) {
                config.fivePJwt = userData.getString("JWT")
            }
            if (userData.has("SessionId")) {
                config.fivePSessionToken = userData.getString("SessionId")
            }
            if (userData.has("ClientCode")) {
                config.fivePClientId = userData.getString("ClientCode")
            }
            if (userData.has("ClientStatus")) {
                config.fivePClientStatus = userData.getInt("ClientStatus")
            }
        }
    }

    /**
     * Skips the prompt when CAMERA is already granted; otherwise the launcher's result decides.
     */
    private fun requestCameraPermissionForImage() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) startImageCapture()
        else imagePermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * When prompting, also asks for RECORD_AUDIO, since the video launcher needs every requested
     * permission granted before it starts capture.
     */
    private fun requestCameraPermissionForVideo() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) startVideoCapture()
        else videoPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
            )
        )
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        ActivityCompat.startActivityForResult(
            this, // current activity
            intent,
            PICK_IMAGE_REQUEST,
            null,
        )
    }

    /**
     * The gallery waits for READ_EXTERNAL_STORAGE; when the prompt is granted, the launcher
     * callback opens it.
     */
    private fun requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openGallery()
        } else {
            storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun finishWithError() {
        // Null when params or the key is missing, and passed on as-is.
        val leadStatus = params?.get("leadStatus")
        // The error is recorded on the view model before finish(), so the result is set when the
        // activity ends.
        viewModel.markTransactionAsErrored(
            SdkConstants.ErrorMap.SIGNUP_OTHER_BROKER.error,
            SdkConstants.ErrorMap.SIGNUP_OTHER_BROKER.code
        )
        viewModel.setTransactionResult(
            false,
            PriroviaGatewaySdk.Result.ERROR,
            leadStatus,
            SdkConstants.ErrorMap.SIGNUP_OTHER_BROKER.code,
            SdkConstants.ErrorMap.SIGNUP_OTHER_BROKER.error
        )
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Drops pending closeApp timers, so a delayed close does not fire after the user leaves.
        uiHandler.removeCallbacksAndMessages(null)
        overridePendingTransition(AttrIds.attrRadius, AttrIds.attrBackground)
    }

    internal lateinit var pwaActivity: LottieCardBinding

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPwaWithToken(authToken: String) {
        // A form body with a single field carrying the token; it is sent as the POST body, not in
        // the URL.
        val postData = "FRM_PWA_DATA=$authToken"
        val postUrl = viewModel.getPostUrl()

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"

        val webView = pwaActivity.webView
        webView.evaluateJavascript("enable();", null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }

        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.clearCache(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.setAppCacheEnabled(false)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.allowFileAccess = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // From Android Q on, no write permission is checked. Earlier, without that permission, the
        // URL waits in pendingDownloadUrl until writeStorageLauncher reports a grant.
        webView.setDownloadListener { url, _, _, _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchViewIntent(url)
            } else {
                pendingDownloadUrl = url
                writeStorageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        // PwaWebViewClient reveals the card after the first page commit and ends the flow on SSL
        // errors.
        webView.webViewClient = PwaWebViewClient(webView, this)

        webView.addJavascriptInterface(JsBridge(this), "Android")

        // Page requests for media such as camera or microphone are granted in full on the UI
        // thread.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                runOnUiThread(PermissionGrantTask(request))
            }
        }
        webView.postUrl(postUrl, postData.toByteArray(StandardCharsets.UTF_8))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: requestCode= $requestCode resultCode= $resultCode data= ${data?.getStringExtra("file")}")
        try {
            // A cancelled picker or camera, or a null intent, only shows a toast; the page gets no
            // response.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val bytes: ByteArray
                if (requestCode == PICK_IMAGE_REQUEST) {
                    val selectedImageUri = data.data
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                    // Uses ImageDecoder from Android Q on, and the older MediaStore call before
                    // that.
                    val bitmap: Bitmap = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val source = ImageDecoder.createSource(contentResolver, selectedImageUri!!);
                        ImageDecoder.decodeBitmap(source);
                    } else {
                        MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri);
                    };
                    // A mutable ARGB_8888 copy is scaled to a tenth per side before JPEG encoding,
                    // e.g. 4000x3000 becomes 400x300.
                    val fullBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    bytes = scaleToJpegBytes(fullBitmap, fullBitmap.width / 10, fullBitmap.height / 10)
                    // Get the cursor
                    val cursor = contentResolver.query(selectedImageUri!!, filePathColumn, null, null, null)
                    try {
                        // Move to first row
                        cursor?.moveToFirst()
                        filePath = cursor.let { cs -> cs?.getColumnIndex(filePathColumn[0])
                            ?.let { cs.getString(it) } }
                    } finally {
                        cursor?.close()
                    }
                } else {
                    // Codes 10 and 12 arrive here: CustomCameraActivity returns a path in the
                    // "file" extra, and the file's raw bytes are read. A missing extra throws,
                    // which the catch below handles.
                    filePath = data.getStringExtra("file")
                    bytes = readFileBytes(File(filePath))
                }
                Log.d(TAG, "onActivityResult: $filePath")

                var js = Base64.encodeToString(bytes, Base64.NO_WRAP)

                // Images get a second layer: their Base64 goes into
                // {"bytes":...,"mimeType":"image/jpeg"}, and that JSON is Base64-encoded again.
                // Video keeps a single Base64 of the file.
                if ((requestCode == PICK_IMAGE_REQUEST || requestCode == CAPTURE_IMAGE_REQUEST)) {
                    val jsonObject = JSONObject()
                    jsonObject.put("bytes", js)
                    jsonObject.put("mimeType", "image/jpeg")
                    val json = jsonObject.toString()
                    js = Base64.encodeToString(json.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
                }
                when (requestCode) {
                    PICK_IMAGE_REQUEST, CAPTURE_IMAGE_REQUEST -> {
                        // Base64 with NO_WRAP uses only letters, digits, +, / and =, so it fits
                        // inside the single-quoted JS string without escaping.
                        pwaActivity.webView.loadUrl("javascript:window.fetchImageResponseAndroid('$js');") // expects a base64 string
                    }
                    else -> pwaActivity.webView.loadUrl("javascript:window.fetchIPVResponseAndroid('$js');") // expects a base64 string
                }
            } else {
                Toast.makeText(this, "Pick an image", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FivePTrial", "onActivityResult: $Unit")
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Params travel as a Serializable extra under fivep_params, which onCreate reads back; the
         * transition animation is turned off.
         */
        fun start(activity: Activity, params: HashMap<String, String>?) {
            val intent = Intent(activity, FivePaisaPwaActivity::class.java)
            params?.let {
                intent.putExtra("fivep_params", params)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }
}
