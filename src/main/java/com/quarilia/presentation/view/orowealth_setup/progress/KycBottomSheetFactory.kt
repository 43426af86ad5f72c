package com.quarilia.presentation.view.orowealth_setup.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.FileHelper
import com.quarilia.presentation.view.utils.text.showLongToast
import java.io.File

/**
 * The in-person verification (IPV) sheet: records the user with the front camera and the
 * microphone, from the record button until it is pressed again, and hands the saved MP4 file to the
 * listener (onObjectSelected(1, file), then onSheetShown so the host can close the sheet).
 */
class KycBottomSheetFactory : BottomSheetDialogFragment() {

    private var listener: ObjectDialogListener? = null
    private var videoCapture: VideoCapture? = null
    private var recording = false

    companion object {
        fun newInstance(listener: ObjectDialogListener): KycBottomSheetFactory {
            val sheet = KycBottomSheetFactory()
            sheet.listener = listener
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kyc_ipv_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCamera(view.findViewById(R.id.ipv_preview_view))
        view.findViewById<AppCompatButton>(R.id.btn_ipv_record).setOnClickListener { toggleRecording(it as AppCompatButton) }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private fun startCamera(previewView: PreviewView) {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            val provider = providerFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val capture = VideoCapture.Builder().build()
            provider.unbindAll()
            try {
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
                videoCapture = capture
            } catch (e: RuntimeException) {
                showLongToast(this, e.message)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun toggleRecording(button: AppCompatButton) {
        val capture = videoCapture ?: return
        if (recording) {
            recording = false
            button.setText(R.string.text_ipv_start)
            capture.stopRecording()
            return
        }
        val file = FileHelper.create(requireContext(), "ipv_${System.currentTimeMillis()}.mp4")
        recording = true
        button.setText(R.string.text_ipv_stop)
        capture.startRecording(file, ContextCompat.getMainExecutor(requireContext()), object : VideoCapture.OnVideoSavedCallback {
            override fun onVideoSaved(file: File) {
                listener?.onObjectSelected(1, file)
                listener?.onSheetShown(this@KycBottomSheetFactory)
            }

            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                recording = false
                if (isAdded) {
                    button.setText(R.string.text_ipv_start)
                    showLongToast(this@KycBottomSheetFactory, message)
                }
            }
        })
    }
}
