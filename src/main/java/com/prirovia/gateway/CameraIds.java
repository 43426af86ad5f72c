package com.prirovia.gateway;

/**
 * View ids, which must equal the values in the packaged resources.
 */
public final class CameraIds {
    public static final int cameraButton = 2131296258;
}
