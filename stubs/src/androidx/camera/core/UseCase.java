// Stand-in for CameraX 1.0 (androidx.camera:camera-core; only 1.5+ is served, without this
// VideoCapture API): a use of the camera (preview, photo, video) that ProcessCameraProvider binds to an
// opened android.hardware.Camera.
package androidx.camera.core;

@SuppressWarnings("deprecation")
public abstract class UseCase {

    /** The camera this use case is bound to, null while unbound. */
    protected android.hardware.Camera camera;
    protected int cameraId = -1;

    /** Called by ProcessCameraProvider when the use case is bound to the opened camera. */
    public void onBind(android.hardware.Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    /** Called by ProcessCameraProvider before it releases the camera. */
    public void onUnbind() {
        camera = null;
        cameraId = -1;
    }

    /** Degrees to turn the sensor's image so it stands upright on a portrait screen. */
    protected int sensorRotation() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }
}
