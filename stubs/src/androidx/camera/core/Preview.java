// Stand-in for CameraX 1.0 (androidx.camera:camera-core; only 1.5+ is served, without this
// VideoCapture API): shows the camera's frames through a SurfaceProvider (PreviewView's).
package androidx.camera.core;

public final class Preview extends UseCase {

    public interface SurfaceProvider {

        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    /** Where the frames go; asked for a surface as soon as the preview is bound. */
    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        requestSurface();
    }

    @Override
    public void onBind(android.hardware.Camera camera, int cameraId) {
        super.onBind(camera, cameraId);
        requestSurface();
    }

    private void requestSurface() {
        if (surfaceProvider != null && camera != null) {
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(camera, sensorRotation()));
        }
    }
}
