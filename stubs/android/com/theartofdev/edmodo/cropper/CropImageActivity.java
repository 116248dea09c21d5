// Stand-in for the image cropper's CropImageActivity (the cropper library is not here): lets the
// user pick an image (ACTION_GET_CONTENT) unless one was given, crops it centred to the requested
// aspect ratio, scales it down to fit the requested size, writes it as a JPEG to the cache dir and
// returns RESULT_OK with its Uri (or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            // A given image is cropped at once with no screen shown; the library's activity first
            // shows it in a crop view for the user to adjust.
            crop(source);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                crop(data.getData());
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Decoding, cropping and writing all run here on the main thread; the library does the crop
     * and save in a background task.
     */
    private void crop(Uri source) {
        Intent result = new Intent();
        try {
            Bitmap picked = decode(source);
            Bitmap cropped = cropToAspect(picked,
                    getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                    getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
            Bitmap sized = fitInside(cropped,
                    getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0),
                    getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0));
            result.putExtra(CropImage.EXTRA_RESULT_URI, write(sized));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** The largest centred part of the image with the given width:height ratio (all of it for 0). */
    static Bitmap cropToAspect(Bitmap image, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // compare width/height with aspectX/aspectY without rounding
        if ((long) width * aspectY > (long) height * aspectX) {
            width = Math.max(1, (int) ((long) height * aspectX / aspectY));
        } else {
            height = Math.max(1, (int) ((long) width * aspectY / aspectX));
        }
        int left = (image.getWidth() - width) / 2;
        int top = (image.getHeight() - height) / 2;
        return Bitmap.createBitmap(image, left, top, width, height);
    }

    /** The image scaled down, keeping its ratio, to fit inside width x height (0 = no limit). */
    static Bitmap fitInside(Bitmap image, int maxWidth, int maxHeight) {
        double scale = 1.0;
        if (maxWidth > 0 && image.getWidth() > maxWidth) {
            scale = Math.min(scale, (double) maxWidth / image.getWidth());
        }
        if (maxHeight > 0 && image.getHeight() > maxHeight) {
            scale = Math.min(scale, (double) maxHeight / image.getHeight());
        }
        if (scale >= 1.0) {
            return image;
        }
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private Uri write(Bitmap image) throws IOException {
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            if (!image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
