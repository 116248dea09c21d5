/*
 * Shows balance entries as list rows, each with its date, note and an amount prefixed by currency
 * and colored by sign. The adapter keeps its own reference to the caller's list rather than giving
 * it to ArrayAdapter, so getCount and getView both read that list directly.
 */
package app.account.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltano.olanojek.R;

import app.model.BalanceParser;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AccountEntryAdapter extends ArrayAdapter<BalanceParser> {

    private Context context;
    private int layoutResId;
    private ArrayList<BalanceParser> entries;

    public AccountEntryAdapter(Context context, int layoutResourceId,
                               ArrayList<BalanceParser> entries) {
        // Only the layout id goes to the superclass, whose own item store stays empty, so getCount
        // is overridden to size the rows from entries.
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    public static class ViewHolder {
        public final TextView amountView;
        public final TextView creationDateView;
        public final TextView noteView;

        public ViewHolder(View root) {
            creationDateView = root.findViewById(R.id.creation_date);
            noteView = root.findViewById(R.id.note);
            amountView = root.findViewById(R.id.amount);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BalanceParser entry = entries.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResId, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        holder.creationDateView.setText(entry.date);
        holder.noteView.setText(entry.note);
        // For currency EUR and amount -250 in an English default locale this shows "EUR -250";
        // grouping and decimal signs follow the default locale.
        holder.amountView.setText(String.format(Locale.getDefault(),
                "%s %s",
                entry.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(entry.amount)));

        TextView amountView = holder.amountView;
        // Zero counts as non-negative and takes the debit color; only amounts below zero get the
        // credit color.
        if (entry.amount < 0) {
            amountView.setTextColor(ContextCompat.getColor(getContext(), R.color.account_balance_credit));
        } else {
            amountView.setTextColor(ContextCompat.getColor(getContext(), R.color.account_balance_debit));
        }

        return view;
    }

}
