/*
 * List adapter for shop items that can be picked into a cart, paired with a summary bar that shows
 * the item count and total. getView binds each row and attaches listeners that change quantities
 * or open buy screens. The quantity listeners write into the shared ShopItem objects in items and
 * then call updateCartSummary. Tapping the bar runs checkAndAddToCart, which, when online and
 * logged in, disables the bar and sends every positive-quantity item in one request whose
 * listeners re-enable it. The items list is held by reference, so its contents at send time decide
 * what is submitted.
 */
package app.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.ShopItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CartAdapter2 extends ArrayAdapter<ShopItem>
{
    /**
     * Log tag, shared with the request listeners through getTag.
     */
    private static final String TAG = "w";
    /**
     * Fields without private are read directly by the listener and request classes in this
     * package.
     */
    Context context;
    private int layoutResId;
    /**
     * Held by reference, not copied. The quantity listeners mutate its elements, and getCount and
     * getView read it instead of ArrayAdapter's own storage.
     */
    ArrayList<ShopItem> items;
    /**
     * Index into AppHelper.ThemeColor.values() used for the price colour, so it must lie within
     * that enum's range.
     */
    private int colorIndex;
    private TextView numItemText;
    private TextView totalText;
    private TextView seeCartText;
    /**
     * Disabled while a bulk request is in flight and re-enabled by both request listeners.
     */
    RelativeLayout summaryBar;
    AppPreferences session;
    boolean partnerMode;
    /**
     * Passed through to AppHelper.openContactAction by the row click listener.
     */
    StringRequest callback;

    /**
     * Caches a row's child views once per inflated row and is stored as that row's tag, so a
     * recycled row skips findViewById.
     */
    public static class ViewHolder
    {
        public final ImageView image;
        public final TextView title;
        public final TextView detail;
        public final RelativeLayout cartLayout;
        public final TextView quantity;
        public final Button minusButton;
        public final Button plusButton;
        public final Button buyButton;

        public ViewHolder(View view)
        {
            this.image = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.title);
            this.detail = view.findViewById(R.id.detail);
            this.cartLayout = view.findViewById(R.id.cart_layout);
            this.quantity = view.findViewById(R.id.quantity);
            this.minusButton = view.findViewById(R.id.minus);
            this.plusButton = view.findViewById(R.id.plus);
            this.buyButton = view.findViewById(R.id.buy_button);
        }
    }

	public CartAdapter2(
            Context context,
            int layoutResId, ArrayList<ShopItem> items,
            int colorIndex,
            RelativeLayout summaryBar,
            StringRequest callback,
            boolean partnerMode
    ) {
		// The list is not handed to super. getCount is overridden so the list machinery sizes
		// itself from items.
		super(context, layoutResId);
		
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;
		this.colorIndex = colorIndex;
		this.summaryBar = summaryBar;
		
		// The summary bar layout must contain num_item, total_cart and see_cart. They are looked
		// up once here and later written by updateCartSummary.
		this.numItemText = (TextView) this.summaryBar.findViewById(R.id.num_item);
		this.totalText = (TextView) this.summaryBar.findViewById(R.id.total_cart);
		this.seeCartText = (TextView) this.summaryBar.findViewById(R.id.see_cart);

		AppHelper.setTextColorFromTheme(context, this.numItemText);
		AppHelper.setTextColorFromTheme(context, this.totalText);
		AppHelper.setTextColorFromTheme(context, this.seeCartText);

        this.session = new AppPreferences(context);
        this.partnerMode = partnerMode;
        this.callback = callback;

        // A tap on the bar submits the whole cart through checkAndAddToCart.
        this.summaryBar.setOnClickListener(new CartBarClickListener(this));
	}

	static String getTag() {
        return TAG;
    }
	
	// True when every item already in the cart belongs to the same partner as the given item
	final boolean isSamePartner(ShopItem item)
	{
        String partnerUid;

        for (int i=0,max=this.items.size(); i<max; i++) {
            if (this.items.get(i).qty > 0) {
                // A null partner id is compared as "-1", so null-partner items match each other.
                // Example: if the cart holds qty 2 of an item from partner "A", checking an item
                // from partner "B" returns false. With every qty at 0, any item passes.
                partnerUid = (this.items.get(i).partnerViewUid == null) ? "-1" : this.items.get(i).partnerViewUid;
                if (!partnerUid.equals((item.partnerViewUid == null) ? "-1" : item.partnerViewUid)) return false;
            }
        }

        return true;
	}

	final void checkAndAddToCart()
	{
		// The context is cast to Activity, so this adapter must be created with an Activity
		// context.
		if (AppHelper.isNetworkConnected((Activity) this.context)) {
            if (this.session.isLoggedIn()) {
                this.submitBulkCart();
            } else {
                // When not logged in, LoginAct is started instead and nothing is sent.
                Intent intent = new Intent(this.getContext(), LoginAct.class);
                this.context.startActivity(intent);
            }

        } else {
            Toast.makeText(this.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Disables the bar before queuing, so repeated taps cannot send duplicate requests while one
     * is pending. Both listeners re-enable it.
     */
    private void submitBulkCart()
    {
        this.summaryBar.setEnabled(false);

        AddBulkCartRequest request = new AddBulkCartRequest(
            this,
            Request.Method.POST,
            AppHelper.URL_ADD_BULK_CART,
            new AddBulkCartResponseListener(this),
            new AddBulkCartErrorListener(this)
        );

        // Queued with the tag "add_bulk_cart". AddBulkCartRequest.getParams reads items only when
        // Volley sends the request.
        AppController.getInstance().addRequest(request, "add_bulk_cart");
    }

	/**
	 * Recomputes the count and total from scratch over all items on every call. The currency shown
	 * is the one from the last item with a positive quantity. Example: qty 2 at price 1500 plus
	 * qty 1 at 3000 gives count 3 and grandTotal 6000, shown as the currency followed by the
	 * locale-formatted 6000.
	 */
	final void updateCartSummary()
	{
		String currency = "";

        int grandTotal = 0;
        int count = 0;
        int size = this.items.size();
        for (int i = 0; i<size; i++) {
            if (this.items.get(i).qty > 0) {
                grandTotal += this.items.get(i).qty * items.get(i).price;
                count += this.items.get(i).qty;
                currency = this.items.get(i).currency;
            }
        }

		// With nothing selected, the bar is set to GONE, so it takes no layout space.
		if (count > 0) {
			this.summaryBar.setVisibility(View.VISIBLE);
			this.numItemText.setText(String.format(
                    Locale.getDefault(),
                    this.context.getString(R.string.app_view_list_num_item),
                    count
            ));

			this.totalText.setText(String.format(
                Locale.getDefault(),
                "%s %s",
                currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(grandTotal))
            );
		} else {
			this.summaryBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getCount()
	{
		return this.items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		// A recycled convertView is rebound to the item at this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

            ShopItem item = items.get(position);
            // Only the first image is loaded, prefixed with IMAGE_BASE_URL. Glide replaces any
            // earlier load still pending on a recycled ImageView.
            String url = AppHelper.IMAGE_BASE_URL + item.images[0];
            RequestBuilder<Drawable> req = Glide.with(this.context).load(url);
            req.apply(AppHelper.getImageOptions());
            req.into(holder.image);

            holder.title.setText(item.title);
            // A price of zero or less clears the detail text, so a recycled row does not keep an
            // old price. Type 3 uses the courrier_price_per_km pattern, and other types show
            // "currency price".
            if (item.price > 0) {
                if (item.type == 3) {
                    holder.detail.setText(String.format(
                            Locale.getDefault(),
                            this.context.getString(R.string.courrier_price_per_km),
                            item.currency,
                            NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                    ));
                } else {
                    holder.detail.setText(String.format(
                            Locale.getDefault(),
                            "%s %s",
                            item.currency,
                            NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                    ));
                }

                // The price is coloured with the primary colour of the theme entry at colorIndex.
                holder.detail.setTextColor(ContextCompat.getColor(
                        this.context,
                        AppHelper.ThemeColor.values()[this.colorIndex].getPrimaryColorRes())
                );
            } else {
                holder.detail.setText("");
            }

            CartItemClickListener itemListener = new CartItemClickListener(this, position, item);

            // Clicks are reset because a recycled row may still carry listeners from its previous
            // item. setOnClickListener makes a view clickable even when passed null, hence each
            // explicit setClickable(false).
            holder.image.setOnClickListener(null);
            holder.image.setClickable(false);
            holder.title.setOnClickListener(null);
            holder.title.setClickable(false);
            holder.detail.setOnClickListener(null);
            holder.detail.setClickable(false);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);

            AppHelper.setBackgroundThemeColor(this.context, holder.buyButton);

            // Purchasable type 0 items with variants get a buy button that opens the item view.
            // Those without variants get inline minus and plus quantity controls.
            if (item.type == 0 && item.purchasable) {
                if (item.useVariant) {
                    holder.cartLayout.setVisibility(View.VISIBLE);

                    holder.buyButton.setVisibility(View.VISIBLE);
                    holder.buyButton.setText(this.context.getString(R.string.item_view_button_buy_variant));
                    holder.quantity.setVisibility(View.GONE);
                    holder.minusButton.setVisibility(View.GONE);
                    holder.plusButton.setVisibility(View.GONE);

                    holder.buyButton.setOnClickListener(itemListener);
                } else {
                    holder.cartLayout.setVisibility(View.VISIBLE);

                    holder.buyButton.setVisibility(View.GONE);
                    holder.quantity.setVisibility(View.VISIBLE);
                    holder.minusButton.setVisibility(View.VISIBLE);
                    holder.plusButton.setVisibility(View.VISIBLE);

                    // Shows item.qty, the value the quantity listeners parse and update. Each bind
                    // creates new listeners bound to this holder and item.
                    holder.quantity.setText(String.valueOf(item.qty));
                    holder.minusButton.setOnClickListener(new QuantityDecreaseListener(this, item, holder));
                    holder.plusButton.setOnClickListener(new QuantityIncreaseListener(this, item, holder));
                }

                // Type 0 rows also open the item view from the image, title and detail.
                holder.image.setOnClickListener(itemListener);
                holder.title.setOnClickListener(itemListener);
                holder.detail.setOnClickListener(itemListener);
            } else if (item.type == 1 && item.purchasable) {
                holder.cartLayout.setVisibility(View.VISIBLE);

                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(this.context.getString(R.string.item_view_service_button_buy));
                holder.quantity.setVisibility(View.GONE);
                holder.minusButton.setVisibility(View.GONE);
                holder.plusButton.setVisibility(View.GONE);

                holder.buyButton.setOnClickListener(new ServiceBuyClickListener2(this, item));
            } else if (item.type == 3 && item.purchasable) {
                holder.cartLayout.setVisibility(View.VISIBLE);

                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(this.context.getString(R.string.item_view_button_buy_courier));
                holder.quantity.setVisibility(View.GONE);
                holder.minusButton.setVisibility(View.GONE);
                holder.plusButton.setVisibility(View.GONE);

                holder.buyButton.setOnClickListener(itemListener);
            } else if (item.type == 5 && item.purchasable) {
                holder.cartLayout.setVisibility(View.VISIBLE);

                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(this.context.getString(R.string.item_view_button_buy_ppob));
                holder.quantity.setVisibility(View.GONE);
                holder.minusButton.setVisibility(View.GONE);
                holder.plusButton.setVisibility(View.GONE);

                holder.buyButton.setOnClickListener(new PpobBuyClickListener2(this, item));
            } else {
                holder.cartLayout.setVisibility(View.GONE);

                convertView.setOnClickListener(itemListener);
            }

		return convertView;
	}
	
	
}
