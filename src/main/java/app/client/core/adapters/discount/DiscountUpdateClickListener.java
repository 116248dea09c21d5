/*
 * Click handler for a discount row's update button. It opens DiscountUpdateActivity with the
 * discount's id and starts it from the adapter's fragment, so that fragment's onActivityResult
 * receives REQUEST_DISCOUNT_UPDATE.
 */
package app.client.core.adapters.discount;

import android.content.Intent;
import android.view.View;

import app.model.Discount;

import com.caltano.olanojek.act.discount.DiscountUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;

    class DiscountUpdateClickListener implements View.OnClickListener {

        final DiscountAdapter adapter;

        final Discount discount;

        DiscountUpdateClickListener(DiscountAdapter adapter, Discount discount) {
            this.adapter = adapter;
            this.discount = discount;
        }

        @Override
        public void onClick(View view) {
            // Only the adapter's context builds the intent; starting it goes through the fragment.
            Intent intent = new Intent(adapter.context, DiscountUpdateActivity.class);
            intent.putExtra(AppHelper.EXTRA_DISCOUNT_ID, discount.id);
            adapter.fragment.startActivityForResult(intent, AppHelper.REQUEST_DISCOUNT_UPDATE);
        }
    }
