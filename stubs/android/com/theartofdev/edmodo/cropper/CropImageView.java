// Stand-in for the image cropper's CropImageView (the cropper library is not here): only its
// CropResult, the outcome of a crop (the cropped image's Uri, or the error), is used.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** Where the cropped image was written, or null when cropping failed. */
        public Uri getUri() {
            return uri;
        }

        /** Why cropping failed, or null when it succeeded. */
        public Exception getError() {
            return error;
        }
    }
}
