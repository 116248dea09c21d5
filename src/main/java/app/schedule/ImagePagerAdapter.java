/*
 * Pages through the image slots of one shop item, several slots at a time. Each slot shows a local
 * URI, a remote image or the empty layout, and every slot opens the crop screen when tapped. The
 * delete path runs from DeleteClickListener through startDelete and requestDelete, then on to
 * DeleteRequest and its response or error listener, which update the shared images arrays and the
 * slot's views.
 */
package app.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import app.model.ShopItem;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.mylist.ui.SelectableFragment;

/**
 * Image pager adapter.
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {
	/**
	 * Tag shared by this package's delete listeners for their log lines.
	 */
	static final String TAG = "h";

	Context context;

	/**
	 * Holds two parallel arrays indexed by slot: images holds remote paths and imageUris holds
	 * local URIs, and the page count is the length of images.
	 */
	ShopItem images;
	SelectableFragment pageFragment;
	private LayoutInflater inflater;
	private StringRequest request;
	AppPreferences session;

	// Constructor.
	public ImagePagerAdapter(Context context, ShopItem images, SelectableFragment pageFragment, StringRequest request, AppPreferences session)
	{
		this.context = context;
		this.images = images;
		this.pageFragment = pageFragment;
		inflater = LayoutInflater.from(context);
		this.request = request;
		this.session = session;
	}

	// View holder.
	public static class ImageViewHolder {
		public final ImageView photo;
		public final ImageButton deleteButton;

		public ImageViewHolder(View view) {
			photo = (ImageView) view.findViewById(R.id.image);
			deleteButton = (ImageButton) view.findViewById(R.id.delete);
		}
	}

	// Start delete image by touch.
	void startDelete(ImageButton button, int position, ImageView image)
	{
		// When offline only a toast appears; when online but not logged in, the login screen opens
		// and nothing is deleted.
		if (AppHelper.isNetworkConnected((Activity)context)) {
			if (session.isLoggedIn()) {
				requestDelete(button, position, image);
			}
			else {
				Intent intent = new Intent(context, LoginAct.class);
				context.startActivity(intent);
			}
		}
		else {
			Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
		}
	}

	// Call task delete.
	private void requestDelete(ImageButton button, int position, ImageView image)
	{
		// Disabled first so repeated taps cannot queue duplicate requests; the response and error
		// listeners enable it again.
		button.setEnabled(false);
		request = new DeleteRequest(ImagePagerAdapter.this, Request.Method.POST, AppHelper.URL_DELETE_IMAGE, new DeleteResponseListener(ImagePagerAdapter.this, position, button, image), new DeleteErrorListener(ImagePagerAdapter.this, button), position);
		AppController.getInstance().addRequest(request, "my_list_image_delete");

	}

	@Override
	public int getCount() {
		// Every slot of the images array is a page, including empty ones, and imageUris is indexed
		// by the same positions.
		return images.images.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(R.layout.list_my_list_image, container, false);
		ImageViewHolder holder = new ImageViewHolder(imageLayout);
		imageLayout.setTag(holder);

		String image = images.images[position];
		Uri imageUri = images.imageUris[position];
		
		// A local URI takes priority over a remote path; when both are null the slot keeps the
		// layout's default image.
		if (imageUri != null) {
			holder.photo.setImageURI(imageUri);
			holder.photo.setScaleType(ImageView.ScaleType.FIT_XY);
		} else if (image != null) {
			// The stored path is relative, so it is joined to IMAGE_BASE_URL before Glide loads
			// it.
			String imageUrl = AppHelper.IMAGE_BASE_URL + image;

			RequestBuilder<Drawable> imageRequest = Glide.with(context).load(imageUrl);
			imageRequest.apply(AppHelper.getImageOptions());
			imageRequest.into(holder.photo);
			holder.photo.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		holder.deleteButton.setVisibility(View.GONE);

		// Only filled slots other than slot 0 get a delete button, so the main image in slot 0 can
		// never be deleted here.
		if ((imageUri != null || image != null) && (position != 0)) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(new DeleteClickListener(ImagePagerAdapter.this, position, holder));
		}
		
		if (position == 0) {
			// The border marks slot 0 as the main image.
			holder.photo.setBackgroundResource(R.drawable.my_list_main_image_border);
		}
		
		// Every slot, filled or not, opens the crop screen for its own position when tapped.
		holder.photo.setOnClickListener(new CropClickListener(ImagePagerAdapter.this, position));

		// The inflated view is returned as the page key, which is why isViewFromObject compares
		// the view with the object directly.
		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

    @Override
    public float getPageWidth(int position)
    {
        // Set width of side fragment to 0.38.
        return 0.38f;
    }
}
