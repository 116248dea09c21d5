package app.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import app.model.ShopItem;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One supplier's cart rows. getCount and getView read the passed list directly, so the base
 * ArrayAdapter storage stays empty and is never used.
 */
public class CartAdapter extends ArrayAdapter<ShopItem> {

    private static final String TAG = "i";

    private Context context;
    private int layoutResId;
    private ArrayList<ShopItem> items;
    /**
     * Shared request slot; performDelete overwrites it with each new delete request.
     */
    private StringRequest request;

    AppPreferences session;

    public CartAdapter(Context context, int layoutResId, ArrayList<ShopItem> items, StringRequest request) {
        super(context, layoutResId);

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.request = request;
        session = new AppPreferences(context);
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Shows the confirm dialog only when online and logged in; otherwise a toast explains why. The
     * context must be an Activity or the cast throws.
     */
    final void confirmDelete(String itemId, int position) {
        // check internet connection
        if (AppHelper.isNetworkConnected((Activity) context)) {

            // check user is login or not.
            if (session.isLoggedIn()) {

                // show alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.cart_header_delete_confirmation_title));
                builder.setMessage(context.getString(R.string.cart_header_delete_confirmation_message));

                // Cancel gets a null listener, so it just closes the dialog.
                builder.setPositiveButton(context.getString(R.string.yes), new ConfirmDeleteListener(this, itemId, position));
                builder.setNegativeButton(context.getString(R.string.cancel), null);
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(AppHelper.createOnShowListener(getContext(), dialog));
                dialog.show();
            }else{
                // show error message
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        }else{
            // show error message
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the row locally before the request is queued, so the list updates right away
     * whatever the server answers.
     */
    final void performDelete(String itemId, int position) {

        request = new DeleteCartRequest(this, Request.Method.POST, AppHelper.URL_DELETE_CART, new DeleteResponseListener(this), new DeleteErrorListener(this), itemId);

        // remove product from the items array,
        // and notify adapter to update the list
        items.remove(position);
        notifyDataSetChanged();
        AppController.getInstance().addRequest(request, "delete_cart");
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ShopItem item = items.get(position);

        CartItemViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
            holder = new CartItemViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = new CartItemViewHolder(convertView);
            convertView.setTag(holder);
        }

        // set on click listener
        holder.minusButton.setOnClickListener(new CartMinusListener(this, holder, item));

        // set on click listener
        holder.plusButton.setOnClickListener(new CartPlusListener(this, holder, item));


        // set on click listener
        holder.checkBox.setOnClickListener(new CartCheckedListener(this, item, holder));

        // set on click listener
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));

        // set cart item image
        String imagePath = AppHelper.IMAGE_BASE_URL + item.images[0];
        RequestBuilder<Drawable> builder = Glide.with(context).load(imagePath);
        builder.apply(AppHelper.getImageOptions());
        builder.into(holder.imageView);

        holder.titleView.setText(item.title);

        String price = String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price));
        holder.priceView.setText(price);

        // Written after the listeners are set; the listeners only act on later clicks, so this
        // text is what they parse.
        holder.quantityView.setText(String.valueOf(item.qty));

        // set checked where needed.
        holder.checkBox.setChecked(item.checked);

        // set theme color where needed.
        AppHelper.setTextThemeColor(context, holder.priceView);

        // tint checkbox compound button
        AppHelper.tintCompoundButton(context, holder.checkBox);

        return convertView;
    }

    /**
     * Holds the row's widget lookups; getView builds a new holder on every bind and never reads
     * the tag back.
     */
    public static class CartItemViewHolder {

        public final CheckBox checkBox;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;
        public final TextView quantityView;
        public final Button minusButton;
        public final Button plusButton;
        public final ImageButton deleteButton;

        public CartItemViewHolder (View v) {
            checkBox = (CheckBox) v.findViewById(R.id.check_box);
            imageView = (ImageView) v.findViewById(R.id.image);
            titleView = (TextView) v.findViewById(R.id.title);
            priceView = (TextView) v.findViewById(R.id.price);
            quantityView = (TextView) v.findViewById(R.id.quantity);
            minusButton = (Button) v.findViewById(R.id.minus);
            plusButton = (Button) v.findViewById(R.id.plus);
            deleteButton = (ImageButton) v.findViewById(R.id.delete);
        }
    }
}
