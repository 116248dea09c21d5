/*
 * Binds shop items into list rows and keeps a summary bar, showing item count and total, in step
 * with per-item quantities. Quantities live on the ShopItem objects in the shared items list. The
 * plus and minus listeners change them and then call updateCartSummary. onCheckoutClick either
 * opens login or queues a BulkCartRequest that posts every row with a positive quantity. The item
 * type and purchasable flag decide which purchase control each row shows and which listener
 * handles its taps.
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

import app.model.ShopItem;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CartAdapter extends ArrayAdapter<ShopItem> {

    /**
     * This list is shared with BulkCartRequest and the click listeners, and each item's qty field
     * is the cart state. getCount and getView read this list rather than anything held by
     * ArrayAdapter.
     */
    ArrayList<ShopItem> items;
    Context context;
    /**
     * Index into AppHelper.ThemeColor.values() used for the price colour, so it must lie within
     * that array's range.
     */
    private int colorIndex;
    /**
     * Summary bar that holds the count, total and see-cart views. It is visible only while some
     * item has a positive quantity, and it is disabled once a bulk add is queued.
     */
    RelativeLayout container;
    /**
     * Not used by this class itself; ItemClickListener passes it on to
     * AppHelper.openContactAction.
     */
    StringRequest pendingRequest;
    AppPreferences session;
    /**
     * When true, tapping a type 8 row opens a contact action instead of the item screen; see
     * ItemClickListener.
     */
    boolean bulkMode;

    private int layoutId;
    private static final String TAG = "G";

    private TextView numItemView;
    private TextView totalView;
    private TextView seeCartView;

    public CartAdapter(Context context,
                       int layoutResourceId,
                       ArrayList<ShopItem> data,
                       int colorIndex,
                       RelativeLayout container,
                       StringRequest pendingRequest,
                       boolean bulkMode) {
        // Only the context and layout are given to ArrayAdapter; the data stays in items.
        super(context, layoutResourceId);
        this.context = context;
        this.layoutId = layoutResourceId;
        this.items = data;
        this.colorIndex = colorIndex;
        this.container = container;
        this.pendingRequest = pendingRequest;
        this.session = new AppPreferences(context);
        this.bulkMode = bulkMode;

        // The summary views are looked up once here, so container must already contain num_item,
        // total_cart and see_cart.
        numItemView = (TextView) container.findViewById(R.id.num_item);
        totalView = (TextView) container.findViewById(R.id.total_cart);
        seeCartView = (TextView) container.findViewById(R.id.see_cart);
        AppHelper.setTextColorFromTheme(context, numItemView);
        AppHelper.setTextColorFromTheme(context, totalView);
        AppHelper.setTextColorFromTheme(context, seeCartView);
        container.setOnClickListener(new CartSummaryClickListener(this));
    }

    static String getLogTag() {
        return TAG;
    }

    // Items already in the cart must all belong to the same partner as the given one
    final boolean isSamePartner(ShopItem item) {
        boolean ret = true;
        for (int i = 0, z = items.size(); i < z; i++) {
            if (items.get(i).qty > 0) {
                String one = items.get(i).partnerViewUid;
                String two = item.partnerViewUid;

                if (one == null) one = "-1";
                if (two == null) two = "-1";

                if (!one.equals(two)) {
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    final void onCheckoutClick() {

        // The context is cast to Activity, so the adapter must be built with an Activity context.
        // When offline, only a toast is shown and nothing is sent. A logged-out user is sent to
        // LoginAct and the cart is left unchanged.
        if (AppHelper.isNetworkConnected((Activity) context)) {
            if (session.isLoggedIn()) {
                addBulkToCart();
            } else {
                Intent intent = new Intent(getContext(), LoginAct.class);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void addBulkToCart() {
        // The bar is disabled before queuing so another tap cannot queue a second request. Nothing
        // in this method enables it again.
        container.setEnabled(false);
        BulkCartRequest request = new BulkCartRequest(
                this,
                1,
                AppHelper.URL_ADD_BULK_CART,
                new CartAddSuccessListener(this),
                new CartAddErrorListener(this)
        );

        // The request is queued under the tag add_bulk_cart; its body is only built later, in
        // BulkCartRequest.getParams.
        AppController.getInstance().addRequest(request, "add_bulk_cart");
    }

    /**
     * Counts quantities and sums quantity times price over rows with a positive qty. For example,
     * 2 at 15000 and 1 at 5000 give 3 items and a total of 35000. The currency is taken from the
     * last counted row, so only that row's currency is shown.
     */
    final void updateCartSummary() {
        int numItem = 0;
        int total = 0;
        String currency = "";
        for (int i = 0, z = items.size(); i < z; i++) {
            if (items.get(i).qty > 0) {
                total += (items.get(i).qty * items.get(i).price);
                numItem += (items.get(i).qty);
                currency = items.get(i).currency;
            }
        }

        // With nothing counted, the bar is hidden rather than showing zero.
        if (numItem > 0) {
            container.setVisibility(View.VISIBLE);
            numItemView.setText(String.format(Locale.getDefault(), context.getString(R.string.app_view_list_num_item), numItem));
            // The total is grouped with the default locale's number format, for example the
            // currency text followed by 35,000 in an English locale.
            totalView.setText(String.format(Locale.getDefault(), "%s %s", currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(total)));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Rows are inflated only when none is recycled; every row is then bound to its item.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(layoutId, parent, false);

            // The ViewHolder is created only when a row is inflated and is stored as the row's
            // tag, so recycled rows reuse its view lookups.
            row.setTag(new ViewHolder(row));
        }
        {
            ViewHolder holder = (ViewHolder) row.getTag();

            View.OnClickListener onClickListener;
            ShopItem item = items.get(position);
            // A recycled row may still carry listeners from another item type. Every listener is
            // therefore cleared and clickability is turned off before binding. The branches below
            // set only what this item needs, and setOnClickListener makes a view clickable again.
            row.setOnClickListener(null);
            row.setClickable(false);
            holder.image.setOnClickListener(null);
            holder.image.setClickable(false);
            holder.title.setOnClickListener(null);
            holder.title.setClickable(false);
            holder.detail.setOnClickListener(null);
            holder.detail.setClickable(false);

            // Requires images to have at least one entry; an empty array throws here.
            String url = AppHelper.IMAGE_BASE_URL + item.images[0];
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(context).load(url);
            drawableTypeRequest.apply(AppHelper.getImageOptions());
            drawableTypeRequest.into(holder.image);
            holder.title.setText(item.title);
            // A zero or negative price shows no price text. Type 3 rows also show none even when
            // they have a price.
            if (item.price > 0) {
                if (item.type == 3) {
                    holder.detail.setText("");
                } else {
                    holder.detail.setText(String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
                }
                holder.detail.setTextColor(ContextCompat.getColor(context, AppHelper.ThemeColor.values()[colorIndex].getPrimaryColorRes()));
            } else {
                holder.detail.setText("");
            }
            holder.content.setText(item.content);

            // A single ItemClickListener captures this position and is attached to the image,
            // title, detail, buy button or whole row, depending on the branch taken.
            onClickListener = new ItemClickListener(this, position, item);
            AppHelper.setBackgroundThemeColor(context, holder.buyButton);

            // Purchasable type 0 rows show one of two controls. Items with variants get a button
            // that opens the item screen. Other items get a minus, quantity and plus stepper that
            // starts from the item's current qty.
            if (item.type == 0
                    && item.purchasable) {
                if (item.useVariant) {
                    holder.cartLayout.setVisibility(View.VISIBLE);
                    holder.buyButton.setVisibility(View.VISIBLE);
                    holder.buyButton.setText(context.getString(R.string.item_view_button_buy_variant));
                    holder.quantity.setVisibility(View.GONE);
                    holder.minus.setVisibility(View.GONE);
                    holder.plus.setVisibility(View.GONE);
                    holder.buyButton.setOnClickListener(onClickListener);
                } else {
                    holder.cartLayout.setVisibility(View.VISIBLE);
                    holder.buyButton.setVisibility(View.GONE);
                    holder.quantity.setVisibility(View.VISIBLE);
                    holder.minus.setVisibility(View.VISIBLE);
                    holder.plus.setVisibility(View.VISIBLE);
                    holder.quantity.setText(String.valueOf(item.qty));
                    holder.minus.setOnClickListener(new MinusClickListener(this, item, holder));
                    holder.plus.setOnClickListener(new PlusClickListener(this, item, holder));

                }
                holder.image.setOnClickListener(onClickListener);
                holder.title.setOnClickListener(onClickListener);
                holder.detail.setOnClickListener(onClickListener);

            } else if (item.type == 1
                    && item.purchasable) {
                holder.cartLayout.setVisibility(View.VISIBLE);
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(context.getString(R.string.item_view_service_button_buy));
                holder.quantity.setVisibility(View.GONE);
                holder.minus.setVisibility(View.GONE);
                holder.plus.setVisibility(View.GONE);
                holder.buyButton.setOnClickListener(new ServiceBuyClickListener(this, item));
            } else if (item.type == 3
                    && item.purchasable) {
                holder.cartLayout.setVisibility(View.VISIBLE);
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(context.getString(R.string.item_view_button_buy_courier));
                holder.quantity.setVisibility(View.GONE);
                holder.minus.setVisibility(View.GONE);
                holder.plus.setVisibility(View.GONE);
                holder.buyButton.setOnClickListener(onClickListener);
            } else if (item.type == 5
                    && item.purchasable) {
                holder.cartLayout.setVisibility(View.VISIBLE);
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setText(context.getString(R.string.item_view_button_buy_ppob));
                holder.quantity.setVisibility(View.GONE);
                holder.minus.setVisibility(View.GONE);
                holder.plus.setVisibility(View.GONE);
                holder.buyButton.setOnClickListener(new PpobBuyClickListener(this, item));
            } else {
                holder.cartLayout.setVisibility(View.GONE);
                row.setOnClickListener(onClickListener);
            }

            if (items.get(position).type != 8) {
                holder.content.setText(item.content);
            }

        }
        return row;
    }


    /**
     * Holds a row's child views, found once per inflated row. The row layout must define every id
     * looked up here, because getView uses each field without a null check.
     */
    public static class ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView detail;
        public final TextView content;
        public final RelativeLayout cartLayout;
        public final TextView quantity;
        public final Button minus;
        public final Button plus;
        public final Button buyButton;


        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            detail = (TextView) view.findViewById(R.id.detail);
            content = (TextView) view.findViewById(R.id.content);
            cartLayout = (RelativeLayout) view.findViewById(R.id.cart_layout);
            quantity = (TextView) view.findViewById(R.id.quantity);
            minus = (Button) view.findViewById(R.id.minus);
            plus = (Button) view.findViewById(R.id.plus);
            buyButton = (Button) view.findViewById(R.id.buy_button);
        }
    }
}
