/*
 * Shows a back-camera preview and captures either one photo or one video, then hands the saved
 * file's absolute path back to the caller. onCreate reads the "capture_type" extra, checks or
 * requests the matching permissions, and calls startCamera; onRequestPermissionsResult repeats the
 * same check and finishes if it still fails. startCamera binds the preview plus one capture use
 * case once the camera provider is ready, and sets up the button as a tap for a photo or a
 * press-and-hold for a video. Both save callbacks end in returnResult, which sets RESULT_OK and
 * finishes.
 */
package com.prirovia.gateway.screens.leadgen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.prirovia.gateway.StringIds
import com.prirovia.gateway.binding.CameraPreviewBinding
import androidx.camera.core.Preview
import androidx.camera.core.CameraSelector
import androidx.camera.core.VideoCapture
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService

class CustomCameraActivity : AppCompatActivity() {

    private lateinit var customCameraBinding: CameraPreviewBinding
    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture? = null
    private lateinit var outputDirectory: File
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Compared against the "capture_type" extra. The value 10 here is unrelated to the permission
     * request code 10 used in onCreate.
     */
    private val photoCaptureType = 10
    private val videoCaptureType = 12
    private lateinit var outputFile: File
    /**
     * Stays null when the launching intent has no "capture_type" extra.
     */
    private var captureType: Int? = null

    companion object{
        /**
         * Video needs camera and microphone access, while a photo needs only the camera, so each
         * mode checks its own list.
         */
        private val requiredVideoPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        private val requiredPhotoPermissions = arrayOf(Manifest.permission.CAMERA)
    }

    /**
     * Builds a folder named after the app inside the first external media directory. It falls back
     * to internal filesDir when no such directory exists or mkdirs did not leave the folder in
     * place.
     */
    private fun resolveOutputDirectory(): File {

        val mediaDir = externalMediaDirs.firstOrNull()?.let {
            File(it, resources.getString(StringIds.app_name)).apply { mkdirs() }
        }

        return if (mediaDir != null && mediaDir.exists())
            mediaDir else filesDir
    }

    /**
     * The caller reads the path from the "file" extra. finish() closes the activity, so only the
     * first saved capture is ever returned.
     */
    private fun returnResult(file: File) {
        val data = Intent()
        data.putExtra("file", file.absolutePath)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun hasCameraPermission() =
        requiredPhotoPermissions.all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }

    @SuppressLint("RestrictedApi", "ClickableViewAccessibility")
    private fun startCamera() {
        // The provider arrives as a future, so all binding happens in the listener, which runs on
        // the main thread once the future completes.
        val cameraProviderFuture = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(Runnable {
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider =
                cameraProviderFuture.get() as androidx.camera.lifecycle.ProcessCameraProvider

            // Preview
            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(customCameraBinding.previewView.surfaceProvider)
                }

            // Requests 640x480, and CameraX may pick the closest supported size.
            imageCapture = ImageCapture.Builder()
                .setTargetResolution(Size(640, 480))
                .build()

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // A rotation of 0 is Surface.ROTATION_0. The max resolution matches the target, so
            // video never exceeds 640x480.
            videoCapture = VideoCapture.Builder()
                .setTargetRotation(0)
                .setTargetResolution(Size(640, 480))
                .setMaxResolution(Size(640, 480))
                .build()


            try {

                // Releases any use cases already bound to this lifecycle, so the new binding does
                // not clash with an earlier one.
                cameraProvider.unbindAll()

                // Only the photo type binds ImageCapture. Every other value, including null, binds
                // VideoCapture.
                if (captureType != null && captureType == photoCaptureType) {
                    cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageCapture
                    )
                } else {
                    cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        videoCapture
                    )
                }

            } catch (exc: Exception) {
                // If binding fails, the caller gets RESULT_CANCELED instead of a file.
                Log.e("CameraXBasic", "Use case binding failed", exc)
                setResult(RESULT_CANCELED)
                finish()

            }

        }, ContextCompat.getMainExecutor(this))

        if (captureType != null && captureType == videoCaptureType) {
            // Pressing the button starts recording into outputFile and releasing it stops
            // recording. The saved callback fires after stopRecording finalizes the file.
            customCameraBinding.button.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    customCameraBinding.button.text = "Stop Recording"
                    customCameraBinding.button.setBackgroundColor(Color.RED)
                    videoCapture?.startRecording(
                        outputFile,
                        ContextCompat.getMainExecutor(this),
                        object : VideoCapture.OnVideoSavedCallback {
                            override fun onVideoSaved(file: File) {
                                Log.i("CustomCamera", "Video File : ${file}")
                                returnResult(file)
                            }

                            // A recording error is only logged, and the activity stays open.
                            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                                Log.i("CustomCamera", "Video Error: $message")
                            }
                        })
                } else if (event.action == MotionEvent.ACTION_UP) {
                    customCameraBinding.button.text = "Start Recording"
                    customCameraBinding.button.setBackgroundColor(Color.GREEN)
                    videoCapture?.stopRecording()

                }

                // Returning false leaves the event unconsumed, so the button still gets its normal
                // press handling.
                return@setOnTouchListener false
            }
        } else {
            customCameraBinding.button.text = "Take Photo"
            customCameraBinding.button.setOnClickListener() {
                // imageCapture is null until the provider listener has run, so a tap before the
                // camera is ready does nothing.
                val imageCapture = imageCapture ?: return@setOnClickListener

                // The timestamp name has millisecond precision, so taps made in different
                // milliseconds never overwrite each other's files.
                val photoFile = File(
                    outputDirectory,
                    SimpleDateFormat(
                        "yyyy-MM-dd-HH-mm-ss-SSS", Locale.US
                    ).format(System.currentTimeMillis()) + ".jpg"
                )

                val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

                imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
                    object : ImageCapture.OnImageSavedCallback {

                        override fun onError(exc: ImageCaptureException) {
                            Log.e("CameraXBasic", "Photo capture failed: ${exc.message}", exc)
                        }

                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                            // The Uri is built only for the log line, and the result passes the
                            // File itself.
                            val savedUri = Uri.fromFile(photoFile)
                            Log.d("CameraXBasic", "Photo capture succeeded: $savedUri")
                            returnResult(photoFile)
                        }
                    })
            }

        }

    }

    private fun hasAllPermissions() =
        requiredVideoPermissions.all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customCameraBinding = CameraPreviewBinding.inflate(layoutInflater)
        setContentView(customCameraBinding.root)

        if (intent.hasExtra("capture_type")) {
            // This line runs only when the extra exists, so the video default applies only if its
            // value is not an Int.
            captureType = intent.getIntExtra("capture_type", videoCaptureType)
        }

        // The camera starts immediately only when the permissions for the chosen mode are already
        // granted. Otherwise the request below leads to onRequestPermissionsResult.
        if (captureType != null && captureType == videoCaptureType && hasAllPermissions()) {
            startCamera()
        } else if (captureType != null && captureType == photoCaptureType && hasCameraPermission()) {
            startCamera()
        } else {
            if (captureType != null && captureType == videoCaptureType) {
                ActivityCompat.requestPermissions(
                    this, requiredVideoPermissions,
                    10
                )
            } else {
                ActivityCompat.requestPermissions(
                    this, requiredPhotoPermissions,
                    10
                )
            }

        }
        // Assigned after startCamera has been called, which works because only the photo click
        // handler reads it, and that runs after onCreate returns.
        outputDirectory = resolveOutputDirectory();

        cameraExecutor = java.util.concurrent.Executors.newSingleThreadExecutor()

        // Each launch gets a new file name based on the current time in milliseconds.
        outputFile = File(
            externalMediaDirs.last(),
            "${System.currentTimeMillis()}.mp4"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Repeats the checks from onCreate, because the user may deny any single permission. If a
        // required permission is still missing, the activity finishes without setting a result, so
        // the caller receives the default RESULT_CANCELED.
        if (requestCode == 10) {
            if (captureType != null && captureType == videoCaptureType && hasAllPermissions()) {
                startCamera()
            } else if (captureType != null && captureType == photoCaptureType && hasCameraPermission()) {
                startCamera()
            } else {
                Toast.makeText(
                    this,
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }
}
