/*
 * Lists the variants of one ShopItem, each row showing a formatted description and an update
 * button. The description format depends on the product's useQuantity flag: 1 includes the stock
 * count, and any other value omits it. The button's listener, UpdateClickListener, reads this
 * adapter's package-visible fragment, product and context fields.
 */
package app.variant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.ProductVariant;
import app.model.ShopItem;

import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class VariantAdapter extends ArrayAdapter<ProductVariant> {

    Fragment fragment;
    private ArrayList<ProductVariant> variants;
    ShopItem product;
    Context context;
    private int layoutResource;

    public VariantAdapter(Context context, int layoutResource, ArrayList<ProductVariant> variants,
                          ShopItem product, Fragment f) {
        super(context, layoutResource);
        this.context = context;
        this.layoutResource = layoutResource;
        this.variants = variants;
        this.product = product;
        fragment = f;
    }

    @Override
    public int getCount() {
        // Reads the held list, because the base adapter was constructed without items.
        return this.variants.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResource, parent, false);
        }

        // Built anew on each bind so it always wraps the row being returned.
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        ProductVariant variant = this.variants.get(position);
        if (product.useQuantity == 1) {
            // The arguments fill in the name, the locale-formatted price and the stock; for
            // example a price of 20000 appears as "20,000" in an English locale. The stock is
            // passed unformatted.
            holder.description.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.my_list_product_variant_description),
                    variant.name,
                    NumberFormat.getNumberInstance(Locale.getDefault()).format(variant.price),
                    variant.stock));
        } else {
            // Same as above but without the stock, so the resource string must not expect more
            // than two arguments.
            holder.description.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.my_list_product_variant_description_no_stock),
                    variant.name,
                    NumberFormat.getNumberInstance(Locale.getDefault()).format(variant.price)));
        }

        // A fresh listener on each bind ties the button to the variant currently at this position.
        holder.updateButton.setOnClickListener(new UpdateClickListener(this, variant));

        AppHelper.setBackgroundThemeColor(getContext(), holder.updateButton);
        return convertView;
    }

    public static class ViewHolder {
        public final TextView description;
        public final TextView updateButton;

        public ViewHolder(View view) {
            description = (TextView) view.findViewById(R.id.description);
            updateButton = (TextView) view.findViewById(R.id.update_button);
        }
    }
}
