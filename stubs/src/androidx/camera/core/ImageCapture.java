// Stand-in for CameraX 1.0 (androidx.camera:camera-core; only 1.5+ is served, without this
// VideoCapture API): takes a JPEG photo with the bound camera and writes it to a file.
package androidx.camera.core;

import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings("deprecation")
public final class ImageCapture extends UseCase {

    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_INVALID_CAMERA = 4;

    public interface OnImageSavedCallback {

        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {

        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {

            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {

        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {

        private Size targetResolution;

        /** The photo size wanted; the nearest size the camera offers is used. */
        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetResolution);
        }
    }

    private final Size targetResolution;

    private ImageCapture(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    @Override
    public void onBind(android.hardware.Camera camera, int cameraId) {
        super.onBind(camera, cameraId);
        if (targetResolution == null) {
            return;
        }
        android.hardware.Camera.Parameters params = camera.getParameters();
        android.hardware.Camera.Size best = null;
        long want = (long) targetResolution.getWidth() * targetResolution.getHeight();
        List<android.hardware.Camera.Size> sizes = params.getSupportedPictureSizes();
        if (sizes == null) {
            return;
        }
        for (android.hardware.Camera.Size s : sizes) {
            if (best == null || Math.abs((long) s.width * s.height - want) < Math.abs((long) best.width * best.height - want)) {
                best = s;
            }
        }
        if (best != null) {
            params.setPictureSize(best.width, best.height);
            params.setRotation(sensorRotation());
            camera.setParameters(params);
        }
    }

    /** Writes a photo to the options' file; the callback runs on executor. */
    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        android.hardware.Camera cam = camera;
        if (cam == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
            return;
        }
        try {
            cam.takePicture(null, null, (data, c) -> {
                File file = outputFileOptions.file;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(file))));
                } catch (IOException e) {
                    executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the photo", e)));
                }
                try {
                    c.startPreview();
                } catch (RuntimeException ignored) {
                    // the camera was released meanwhile
                }
            });
        } catch (RuntimeException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, "Capture failed", e)));
        }
    }
}
