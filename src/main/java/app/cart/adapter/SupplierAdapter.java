package app.cart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.SupplierCart;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

/**
 * Lists suppliers, each with its own nested cart list; exactly one supplier is marked selected
 * through the radio buttons.
 */
public class SupplierAdapter extends ArrayAdapter<SupplierCart> {

    private Context context;
    private int layoutResId;
    private ArrayList<SupplierCart> supplies;
    private int selectedPosition = -1;
    private StringRequest request;

    public SupplierAdapter (Context context, int layoutResId, ArrayList<SupplierCart> supplies, StringRequest request) {
        super(context, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
        this.supplies = supplies;
        // Overrides the -1 default, so the first supplier starts selected; it may not exist when
        // the list is empty.
        this.selectedPosition = 0;
        this.request = request;
    }

    /**
     * Every bound row redraws, so the previous radio button is cleared and only the new one stays
     * checked.
     */
    final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return supplies.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SupplierCart item = supplies.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
        }

        SupplierViewHolder holder = new SupplierViewHolder(convertView);
        convertView.setTag(holder);
        // set supplier icon
        String imagePath = AppHelper.URL_APP_ICON + item.supplierIcon;
        ImageView iconView = holder.iconView;
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(imagePath);
        builder.apply(AppHelper.getImageOptions());
        builder.into(new RoundedBitmapTarget(this, iconView, iconView));

        holder.nameView.setText(item.supplierName);
        holder.cityView.setText(item.cityName);

        // set supplier product list
        holder.itemList.setAdapter(new CartAdapter(context, R.layout.licahi, item.items, this.request));

        // set select state
        holder.radioButton.setChecked(position == selectedPosition);

        // Each clickable part of the row gets its own listener carrying this row's index, so any
        // tap selects the supplier.
        holder.layoutView.setTag(position);
        holder.layoutView.setOnClickListener(new SelectLayoutListener(this, position));

        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(new SelectRadioListener(this, position));

        holder.iconView.setOnClickListener(new SelectIconListener(this, position));

        holder.nameView.setTag(position);
        holder.nameView.setOnClickListener(new SelectNameListener(this, position));

        holder.cityView.setTag(position);
        holder.cityView.setOnClickListener(new SelectCityListener(this, position));

        // set theme color where needed.
        AppHelper.setTextThemeColor(context, holder.cityView);

        // tint radio button compound button
        AppHelper.tintCompoundButton(context, holder.radioButton);

        return convertView;
    }

    /**
     * Row widget lookups; rebuilt on each bind, not reused from the tag.
     */
    public static class SupplierViewHolder {

        public final RelativeLayout layoutView;
        public final RadioButton radioButton;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView cityView;
        public final ListView itemList;

        public SupplierViewHolder (View v) {
            layoutView = (RelativeLayout) v.findViewById(R.id.supplier_layout);
            radioButton = (RadioButton) v.findViewById(R.id.radio_button);
            iconView = (ImageView) v.findViewById(R.id.supplier_icon);
            nameView = (TextView) v.findViewById(R.id.supplier_name);
            cityView = (TextView) v.findViewById(R.id.supplier_city);
            itemList = (ListView) v.findViewById(R.id.list_item);
        }
    }
}
