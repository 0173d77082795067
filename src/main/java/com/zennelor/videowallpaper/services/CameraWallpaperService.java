/*
 * Gives each wallpaper engine its own camera preview, drawn straight onto the wallpaper surface.
 * The camera opens when the engine becomes visible and is released when it is hidden or its
 * surface is destroyed, so it is held only while the wallpaper shows.
 */
package com.zennelor.videowallpaper.services;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera live wallpaper: the back camera's preview fills the wallpaper while it is visible.
 */
public class CameraWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine {
        /**
         * Null whenever no preview runs, so startPreview and stopPreview use it as the
         * open-or-closed flag.
         */
        Camera camera;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                startPreview();
            } else {
                stopPreview();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            stopPreview();
        }

        private void startPreview() {
            // Visibility can be reported as true more than once, and an already open camera is
            // kept rather than opened again.
            if (camera != null) {
                return;
            }
            try {
                camera = Camera.open();
                // Rotates the preview by 90 degrees clockwise before it is attached to the
                // surface.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(getSurfaceHolder());
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                // Camera.open throws a RuntimeException when the camera is busy or unavailable,
                // and setPreviewDisplay can throw IOException. stopPreview then releases any
                // half-opened camera, so the next visibility change can try again.
                stopPreview();
            }
        }

        private void stopPreview() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
