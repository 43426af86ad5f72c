// Stand-in for CameraX 1.0 (androidx.camera:camera-view; only 1.5+ is served): a view that shows the
// preview of the bound camera on a TextureView.
package androidx.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public class PreviewView extends FrameLayout {

    private final TextureView textureView;
    private SurfaceRequest pending;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (pending != null) {
                    pending.provideSurface(surface);
                    pending = null;
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /** Hand this to Preview.setSurfaceProvider to show the camera here. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> {
            if (textureView.isAvailable()) {
                request.provideSurface(textureView.getSurfaceTexture());
            } else {
                pending = request;
            }
        };
    }
}
