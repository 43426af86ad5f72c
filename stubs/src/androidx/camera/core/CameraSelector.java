// Stand-in for CameraX 1.0 (androidx.camera:camera-core; only 1.5+ is served, without this
// VideoCapture API): which camera to use, by the way its lens faces.
package androidx.camera.core;

public final class CameraSelector {

    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** LENS_FACING_FRONT or LENS_FACING_BACK. */
    public int getLensFacing() {
        return lensFacing;
    }
}
