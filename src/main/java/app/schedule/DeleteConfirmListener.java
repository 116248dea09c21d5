/*
 * Carries out a confirmed image deletion by passing the delete button, slot position and photo
 * view from the stored click listener to the adapter's startDelete.
 */
package app.schedule;

import android.content.DialogInterface;

/**
 * Delete confirm listener.
 * 
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteClickListener holder;

    // Constructor.
    DeleteConfirmListener(DeleteClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        holder.adapter.startDelete(holder.holder.deleteButton, holder.position, holder.holder.photo);
    }
}
