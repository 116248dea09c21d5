/*
 * Lists discounts as rows with a formatted description and an update button. Each button gets a
 * DiscountUpdateClickListener, which reads the package-visible context and fragment fields to
 * start the update screen for a result in that fragment.
 */
package app.client.core.adapters.discount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import app.model.Discount;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;
import java.util.Locale;

public class DiscountAdapter extends ArrayAdapter<Discount> {

    Context context;
    private int layoutResId;
    private ArrayList<Discount> discounts;
    /**
     * The fragment the update screen is started from, so REQUEST_DISCOUNT_UPDATE results go to it.
     */
    Fragment fragment;

    public DiscountAdapter(Context context, int layoutResourceId, ArrayList<Discount> discounts, Fragment fragment) {
        // Discounts are held here rather than in the superclass, so getCount reports
        // discounts.size().
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.discounts = discounts;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    public static class ViewHolder {
        public final TextView descriptionView;
        public final TextView updateButton;

        public ViewHolder(View root) {
            descriptionView = root.findViewById(R.id.description);
            updateButton = root.findViewById(R.id.update_button);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResId, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        Discount discount = discounts.get(position);

        // The discount_description string resource serves as a format with the description as its
        // single argument, in the default locale.
        holder.descriptionView.setText(String.format(Locale.getDefault(), context.getString(R.string.discount_description), discount.description));

        // The listener is rebound on every call, so a reused row's button edits the discount now
        // at this position.
        holder.updateButton.setOnClickListener(new DiscountUpdateClickListener(this, discount));

        AppHelper.setBackgroundThemeColor(getContext(), (View) holder.updateButton);

        return view;
    }
}
