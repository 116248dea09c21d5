/*
 * Handles the delete button on an image slot, doing something only when the context is a
 * MyListBaseActivity. In mode 0 the slot is cleared at once in memory and on screen; any other
 * mode asks for confirmation first. A Yes answer goes through DeleteConfirmListener to the
 * adapter's startDelete, which asks the server to delete the image.
 */
package app.schedule;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Delete click listener.
 * 
 */
class DeleteClickListener implements View.OnClickListener {
    ImagePagerAdapter adapter;
    int position;
    ImagePagerAdapter.ImageViewHolder holder;

    // Constructor.
    DeleteClickListener(ImagePagerAdapter adapter, int position, ImagePagerAdapter.ImageViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // Any other context type makes the click do nothing.
        if (adapter.context instanceof MyListBaseActivity) {
            if (((MyListBaseActivity)adapter.context).getMode() == 0) {
                // Both parallel arrays are cleared, so instantiateItem later finds no image or URI
                // for this slot.
                adapter.images.images[position] = null;
                adapter.images.imageUris[position] = null;
                holder.deleteButton.setVisibility(View.GONE);
                holder.deleteButton.setEnabled(true);

                // Restores the add-picture placeholder, centred without scaling, as shown for an
                // empty slot.
                holder.photo.setImageResource(R.drawable.ic_add_pic);
                holder.photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle(adapter.context.getString(R.string.my_list_delete_image_confirmation_title));
                builder.setMessage(adapter.context.getString(R.string.my_list_delete_image_confirmation_message));
                builder.setPositiveButton(adapter.context.getString(R.string.yes), new DeleteConfirmListener(DeleteClickListener.this));
                builder.setNegativeButton(adapter.context.getString(R.string.no), null);

                AlertDialog dialog = builder.create();
                // The on-show listener from AppHelper is set before show so that it runs when the
                // dialog appears.
                dialog.setOnShowListener(AppHelper.createOnShowListener(adapter.context, dialog));
                dialog.show();
            }
        }
    }
}
