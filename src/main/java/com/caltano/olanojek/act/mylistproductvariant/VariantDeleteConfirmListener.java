package com.caltano.olanojek.act.mylistproductvariant;

import android.content.DialogInterface;
import android.view.MenuItem;

class VariantDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyListProductVariantUpdateActivity activity;
    final MenuItem item;

    VariantDeleteConfirmListener(MyListProductVariantUpdateActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteVariant(item);
    }
}
