/*
 * Scanner view type built on ViewFinderProvider; its nested abstract holder offers static handlers
 * for flash, focus, torch, exposure, zoom, frame rate, resolution, preview size, orientation,
 * brightness and rotation changes.
 */
package com.evdatec.ui.scanticketpage.scanner;

import viewfinder.ViewFinderProvider;

public interface ScannerView extends ViewFinderProvider {

    // No-op default implementations
    abstract class ScannerViewDefaults {

        /**
         * Each handler takes the target view first and the new setting second, a boolean for the
         * toggles, a float for zoom and an int for the rest.
         */
        public static void onFlashToggled(ScannerView target, boolean enabled) {

        }

        public static void onAutoFocusToggled(ScannerView target, boolean enabled) {
        }

        public static void onTorchToggled(ScannerView target, boolean enabled) {
        }

        public static void onExposureChanged(ScannerView target, int value) {
        }

        public static void onZoomChanged(ScannerView target, float value) {
        }

        public static void onFrameRateChanged(ScannerView target, int value) {
        }

        public static void onResolutionChanged(ScannerView target, int value) {
        }

        public static void onPreviewSizeChanged(ScannerView target, int value) {
        }
        public static void onOrientationChanged(ScannerView target, int value){

        }

        public static void onBrightnessChanged(ScannerView target, int value) {
        }

        public static void onRotationChanged(ScannerView target, int value) {
        }

    }
}
