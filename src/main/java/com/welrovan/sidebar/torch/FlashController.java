package com.welrovan.sidebar.torch;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * The camera flash used as a torch. One instance holds the camera for the whole process, so a lit
 * torch outlives the screen, until release() gives the camera back.
 */
final class FlashController {
    private static FlashController instance;
    Camera camera;
    private boolean on;
    private boolean previewing;

    private FlashController() {
        try {
            // Opens the default camera once for the process. camera stays null if opening fails,
            // and every call below then only updates the flags.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // The camera is missing or held by another app: the torch then only keeps its state.
        }
    }

    static FlashController getInstance() {
        if (instance == null) {
            // The instance is created on first use and again after release() has cleared it. The
            // camera is then reopened.
            instance = new FlashController();
        }
        return instance;
    }

    boolean isOn() {
        return on;
    }

    void turnOn() {
        // The flash mode is set before the preview starts. on is recorded even when there is no
        // camera.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        startPreview();
        on = true;
    }

    void turnOff() {
        // The preview keeps running, so the next turnOn finds previewing already set and does not
        // start another one.
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        on = false;
    }

    /** Many devices light the flash only while a preview runs, so one runs on a dummy texture. */
    void startPreview() {
        // previewing prevents a second startPreview on a camera that is already previewing.
        if (camera != null && !previewing) {
            try {
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
            previewing = true;
        }
    }

    void release() {
        if (camera != null) {
            camera.release();
        }
        // Cleared even without a camera, so the next getInstance tries to open the camera again.
        instance = null;
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            // The current parameters are read back, changed and written, so settings other than
            // the flash mode are kept.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
