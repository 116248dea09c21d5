package app.discount.list;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.discount.DiscountCreateActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the create form; a created discount reloads the list through REQUEST_DISCOUNT_UPDATE.
 */
class CreateDiscountClickListener implements View.OnClickListener {
    final DiscountListFragment fragment;

    CreateDiscountClickListener(DiscountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), DiscountCreateActivity.class),
                AppHelper.REQUEST_DISCOUNT_UPDATE);
    }
}
