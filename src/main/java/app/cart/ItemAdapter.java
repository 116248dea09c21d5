/*
 * List adapter that shows each ShopItem as an image, a title and a themed price. The adapter
 * itself is handed to AdapterItemClickListener, which reads the context, list, session, partner
 * mode and callback from its package-visible fields on each click. The items list is held by
 * reference, and getCount reads it, since the ArrayAdapter base is given no list.
 */
package app.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.ShopItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ItemAdapter extends ArrayAdapter<ShopItem>
{
	Context context;
	private int layoutResId;
	ArrayList<ShopItem> items;
    AppPreferences session;
    boolean partnerMode;
    StringRequest callback;

	public ItemAdapter(
	        Context context,
            int layoutResId,
            ArrayList<ShopItem> items,
            StringRequest callback,
            boolean partnerMode
	) {
		super(context, layoutResId);

		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;
		this.session = new AppPreferences(context);
		this.partnerMode = partnerMode;
		this.callback = callback;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as given, and its child views are found again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		}
		
		ImageView ivImage = (ImageView) convertView.findViewById(R.id.image);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.price);
		
		ShopItem item = items.get(position);
		
		// Only the first image is loaded, prefixed with IMAGE_BASE_URL. Glide replaces any earlier
		// load on a reused ImageView.
		String url = AppHelper.IMAGE_BASE_URL + items.get(position).images[0];
		RequestBuilder<Drawable> req = Glide.with(context).load(url);
		req.apply(AppHelper.getImageOptions());
		req.into(ivImage);
		
		tvTitle.setText(item.title);
		// Type 3 uses the courrier_price_per_km pattern, and other types show "currency price".
		// For example, USD with 2000 shows "USD 2,000" in an English locale.
		if (item.price > 0) {
            if (item.type == 3) {
                tvPrice.setText(String.format(
                        Locale.getDefault(),
                        context.getString(R.string.courrier_price_per_km),
                        item.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                ));
            } else {
                tvPrice.setText(String.format(
                        Locale.getDefault(),
                        "%s %s",
                        item.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                ));
            }

			// The theme colour is applied only on the priced path.
			AppHelper.setTextThemeColor(getContext(), tvPrice);
			tvPrice.setVisibility(View.VISIBLE);
		} else {
			// With no price, the text is cleared and hidden with INVISIBLE, so the row keeps its
			// height and no stale price shows on a reused row.
			tvPrice.setText("");
			tvPrice.setVisibility(View.INVISIBLE);
		}

		// A new listener is created on every bind, so a reused row opens the item at its current
		// position.
		convertView.setOnClickListener(new AdapterItemClickListener(this, position));
		
		return convertView;
	}
}
