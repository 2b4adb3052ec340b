/*
 * Carries out the favorite change the user confirmed, flipping the starred state of the contact
 * chosen by the confirm listener's position. Removal goes through
 * ContactInserter.removeFromFavorites. Adding marks every raw contact of that contact as starred
 * in one provider batch. Either branch then sets the favorite flag in ContactsLoader.contacts,
 * swaps the row's icon, reloads favoriteContacts and refreshes the FavoriteContacts screen.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a8_friend_search.FavoriteContacts;

import java.util.ArrayList;

public final class FavoriteToggleListener implements DialogInterface.OnClickListener {
  public final void onClick(DialogInterface dialog, int which) {
    // The direction comes from the cached flag in ContactsLoader.contacts, while the contact id
    // comes from the adapter's list at the same position.
    if ((ContactsLoader.contacts.get(confirmListener.position)).favorite) {
      ContactInserter.removeFromFavorites(confirmListener.adapter.context.getContentResolver(), (confirmListener.adapter.contacts.get(confirmListener.position)).contactId);
      (ContactsLoader.contacts.get(confirmListener.position)).favorite = false;
      confirmListener.holder.favoriteButton.setImageDrawable(confirmListener.adapter.context.getResources().getDrawable(R.drawable.ic_favorite_false));
    } else {
      ContentResolver contentResolver = confirmListener.adapter.context.getContentResolver();
      long contactId = (confirmListener.adapter.contacts.get(confirmListener.position)).contactId;
      // star every raw contact that belongs to this contact
      ArrayList<ContentProviderOperation> operations = new ArrayList<>();
      // For contact id 42, the update runs on raw contacts where contact_id is "42" and sets
      // starred to 1.
      String[] selectionArgs = {String.valueOf(contactId)};
      operations.add(ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
          .withSelection("contact_id=?", selectionArgs).withValue("starred", Integer.valueOf(1)).build());
      // Batch errors are printed and not rethrown, so the code below still runs.
      try {
        contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
      } catch (RemoteException e) {
        e.printStackTrace();
      } catch (OperationApplicationException e) {
        e.printStackTrace();
      }
      (ContactsLoader.contacts.get(confirmListener.position)).favorite = true;
      confirmListener.holder.favoriteButton.setImageDrawable(confirmListener.adapter.context.getResources().getDrawable(R.drawable.ic_favorite_true));
    } 
    // Reloading after either branch makes favoriteContacts match the provider's starred rows.
    ContactsLoader.loadFavoriteContacts(confirmListener.adapter.context);
    FavoriteContacts.refreshList(confirmListener.adapter.context);
    Toast.makeText(confirmListener.adapter.context, "Added to Favourites", Toast.LENGTH_SHORT).show();
  }
  
  public FavoriteToggleListener(FavoriteConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }
  
  /**
   * Supplies the adapter, position and row holder; set once in the constructor.
   */
  public final FavoriteConfirmListener confirmListener;
}
