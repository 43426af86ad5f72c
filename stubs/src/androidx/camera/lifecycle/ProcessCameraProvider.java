// Stand-in for CameraX 1.0 (androidx.camera:camera-lifecycle; only 1.5+ is served): opens the camera
// the selector names (android.hardware.Camera) for the bound use cases and releases it when the
// lifecycle owner is destroyed or unbindAll is called.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private android.hardware.Camera camera;
    private int cameraId = -1;
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The process-wide provider, already available when the future is returned. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        synchronized (ProcessCameraProvider.class) {
            if (instance == null) {
                instance = new ProcessCameraProvider();
            }
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /**
     * Opens the selected camera (closing another one that is open) and binds the use cases to it
     * until the owner is destroyed. Null use cases are skipped. Fails with IllegalArgumentException
     * when no camera faces that way, or a RuntimeException when the camera can't be opened.
     */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        int id = findCamera(cameraSelector.getLensFacing());
        if (id < 0) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        if (camera == null || cameraId != id) {
            unbindAll();
            camera = android.hardware.Camera.open(id);
            cameraId = id;
        }
        for (UseCase useCase : useCases) {
            if (useCase != null && !bound.contains(useCase)) {
                bound.add(useCase);
                useCase.onBind(camera, id);
            }
        }
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
            }
        });
    }

    /** Unbinds every use case and releases the camera. */
    public void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.onUnbind();
        }
        bound.clear();
        if (camera != null) {
            try {
                camera.stopPreview();
            } finally {
                camera.release();
                camera = null;
                cameraId = -1;
            }
        }
    }

    private static int findCamera(int lensFacing) {
        int facing = lensFacing == CameraSelector.LENS_FACING_FRONT
                ? android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
                : android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
