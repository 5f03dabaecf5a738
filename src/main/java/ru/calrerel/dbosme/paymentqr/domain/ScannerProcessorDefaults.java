package ru.calrerel.dbosme.paymentqr.domain;

import androidx.camera.core.w0;

public abstract class ScannerProcessorDefaults {
    // Applies the default (null) second argument of processInputImage when its bit is set in the mask
    public static void processInputImageDefault(IScannerProcessor iScannerProcessor, com.google.mlkit.vision.common.a inputImage, w0 imageProxy, int defaultsMask, Object marker) {
        // A non-null marker means a super call, which this helper cannot route, so it throws.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processInputImage");
        }
        // Only bit value 2 (the second argument) is honoured.
        if ((defaultsMask & 2) != 0) {
            imageProxy = null;
        }
        iScannerProcessor.processInputImage(inputImage, imageProxy);
    }
}
