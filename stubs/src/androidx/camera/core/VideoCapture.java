// Stand-in for CameraX 1.0 (androidx.camera:camera-core; only 1.5+ is served, without this
// VideoCapture API): records the bound camera and the microphone to an MP4 file with MediaRecorder,
// from startRecording until stopRecording.
package androidx.camera.core;

import android.media.MediaRecorder;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

@SuppressWarnings("deprecation")
public final class VideoCapture extends UseCase {

    public static final int ERROR_ENCODER = 1;
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_INVALID_CAMERA = 5;

    public interface OnVideoSavedCallback {

        void onVideoSaved(File file);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class Builder {

        private int targetRotation;
        private Size targetResolution;
        private Size maxResolution;

        /** A Surface.ROTATION_* value; the stand-in records the video in the camera's orientation. */
        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public Builder setMaxResolution(Size resolution) {
            maxResolution = resolution;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(targetResolution != null ? targetResolution : maxResolution);
        }
    }

    private final Size resolution;
    private MediaRecorder recorder;
    private File outputFile;
    private Executor executor;
    private OnVideoSavedCallback callback;

    private VideoCapture(Size resolution) {
        this.resolution = resolution != null ? resolution : new Size(640, 480);
    }

    /** Starts writing to file; the callback hears on executor when stopRecording has saved it. */
    public void startRecording(File file, Executor executor, OnVideoSavedCallback callback) {
        android.hardware.Camera cam = camera;
        if (cam == null) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a Camera", null));
            return;
        }
        if (recorder != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS, "It is still in video recording!", null));
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            cam.unlock();
            r.setCamera(cam);
            r.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setVideoSize(resolution.getWidth(), resolution.getHeight());
            r.setVideoFrameRate(30);
            r.setVideoEncodingBitRate(2_000_000);
            r.setOrientationHint(sensorRotation());
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            relock(cam);
            executor.execute(() -> callback.onError(ERROR_ENCODER, "Recording failed to start: " + e.getMessage(), e));
            return;
        }
        recorder = r;
        outputFile = file;
        this.executor = executor;
        this.callback = callback;
    }

    /** Ends the recording and reports the saved file (or the error) to the startRecording callback. */
    public void stopRecording() {
        MediaRecorder r = recorder;
        if (r == null) {
            return;
        }
        recorder = null;
        File file = outputFile;
        Executor exec = executor;
        OnVideoSavedCallback cb = callback;
        boolean saved;
        RuntimeException failure = null;
        try {
            r.stop();
            saved = true;
        } catch (RuntimeException e) {
            saved = false;
            failure = e;
            file.delete();
        } finally {
            r.release();
            if (camera != null) {
                relock(camera);
            }
        }
        if (saved) {
            exec.execute(() -> cb.onVideoSaved(file));
        } else {
            RuntimeException cause = failure;
            exec.execute(() -> cb.onError(ERROR_ENCODER, "Recording stopped before any data was written", cause));
        }
    }

    @Override
    public void onUnbind() {
        stopRecording();
        super.onUnbind();
    }

    private static void relock(android.hardware.Camera cam) {
        try {
            cam.reconnect();
        } catch (IOException | RuntimeException ignored) {
            // the camera stays with the recorder until it is released
        }
    }
}
