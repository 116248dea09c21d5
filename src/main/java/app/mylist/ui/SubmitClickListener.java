package app.mylist.ui;

import android.view.View;

/**
 * The province button of the product create form: opens the province picker (the form's
 * openDistrictSelector).
 */
class SubmitClickListener implements View.OnClickListener {
    final MyListProductFragment2 owner;

    SubmitClickListener(MyListProductFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openDistrictSelector();
    }
}
