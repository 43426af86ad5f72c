// Stand-in for CameraX 1.0 (androidx.camera:camera-core; only 1.5+ is served, without this
// VideoCapture API): a bound Preview asking its SurfaceProvider for somewhere to show the frames.
package androidx.camera.core;

import android.graphics.SurfaceTexture;
import android.util.Log;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class SurfaceRequest {

    private final android.hardware.Camera camera;
    private final int rotation;

    SurfaceRequest(android.hardware.Camera camera, int rotation) {
        this.camera = camera;
        this.rotation = rotation;
    }

    /** Starts the camera preview on the texture (the stand-in's form of the real provideSurface). */
    public void provideSurface(SurfaceTexture surfaceTexture) {
        try {
            camera.setDisplayOrientation(rotation);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("SurfaceRequest", "Camera preview failed", e);
        }
    }
}
