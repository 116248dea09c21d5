/*
 * Shows one image in a zoomable TouchImageView; Glide loads it from the URL passed in the
 * launching intent, using the app's shared image options.
 */
package com.caltano.olanojek.act.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.start.StartActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.widget.TouchImageView;

public class ImageAct extends StartActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        String imgUrl = getIntent().getStringExtra(AppHelper.EXTRA_IMAGE_URL);

        final TouchImageView image = (TouchImageView) findViewById(R.id.image);

        RequestBuilder<Drawable> request = Glide.with(ImageAct.this).load(imgUrl);
        request.apply(AppHelper.getImageOptions());
        // Glide loads into the view asynchronously, so the image appears after onCreate has
        // returned.
        request.into(image);

        image.setMaxZoom(4);
    }
}
