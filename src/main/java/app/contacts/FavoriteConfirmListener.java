/*
 * Opens a confirmation dialog when a row's favorite button is pressed. The title and message
 * depend on whether ContactsLoader.contacts marks the contact at this position as a favorite. The
 * number shown comes from the adapter's own list at the same position. No just closes the dialog.
 * Yes passes this listener to FavoriteToggleListener, which reads the adapter, position and holder
 * from it.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvotec.status.saver.R;

public final class FavoriteConfirmListener implements View.OnClickListener {
  public final CreatedContactsAdapter adapter;
  
  /**
   * The adapter position captured when the row was bound; it indexes both the adapter's list and
   * ContactsLoader.contacts.
   */
  public final int position;
  
  public final CreatedContactsAdapter.ContactViewHolder holder;
  
  public FavoriteConfirmListener(CreatedContactsAdapter adapter, int position, CreatedContactsAdapter.ContactViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }
  
  public final void onClick(View v) {
    // Reuses the delete dialog's layout and its messageDelete view for the favorite question.
    View dialogView = ((LayoutInflater)this.adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dlt_dialog, null);
    TextView messageView = dialogView.findViewById(R.id.messageDelete);
    // Both messages are built and one is chosen below; number "5551234567" gives the remove text,
    // "5551234567", then the from_favorites text.
    String removeMsg = this.adapter.context.getResources().getString(R.string.str_do_you_want_remove) +
        " " + (this.adapter.contacts.get(position)).number + " " +
        this.adapter.context.getResources().getString(R.string.from_favorites) + " ";
    String addMsg = this.adapter.context.getResources().getString(R.string.str_do_you_want_add) +
        " " + (this.adapter.contacts.get(position)).number + " " +
        this.adapter.context.getResources().getString(R.string.to_favorites);
    boolean isFavorite = (ContactsLoader.contacts.get(position)).favorite;
    if (isFavorite) {
      messageView.setText(removeMsg);
    } else {
      messageView.setText(addMsg);
    } 
    AlertDialog.Builder favoriteDialogBuilder = new AlertDialog.Builder(this.adapter.context);
    boolean bool = (ContactsLoader.contacts.get(position)).favorite;
    if (bool) {
      favoriteDialogBuilder.setTitle(this.adapter.context.getResources().getString(R.string.str_remove_from_favorite_contacts));
    } else {
      favoriteDialogBuilder.setTitle(this.adapter.context.getResources().getString(R.string.str_add_to_favorite_contacts));
    }
    favoriteDialogBuilder.setView(dialogView);
    // Not cancelable, so only Yes or No closes it.
    favoriteDialogBuilder.setCancelable(false);
    favoriteDialogBuilder.setNegativeButton(this.adapter.context.getResources().getString(R.string.str_no), new DismissDialogListener());
    favoriteDialogBuilder.setPositiveButton(this.adapter.context.getResources().getString(R.string.str_yes), new FavoriteToggleListener(this));
    AlertDialog favoriteDialog = favoriteDialogBuilder.create();
    favoriteDialog.show();
  }
}
