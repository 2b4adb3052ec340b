/*
 * Binds ContactItem rows into a RecyclerView and wires three actions on each row. The delete
 * button asks for confirmation, deletes the contact through ContactInserter, then rebuilds
 * ContactsLoader's lists and refreshes the CreatedContacts and FavoriteContacts screens. The
 * favorite button hands off to FavoriteConfirmListener. Tapping the row sends a text intent to
 * WhatsApp addressed by the contact's number. Names and numbers come from the adapter's own list,
 * but the delete confirmation reads favorite status from ContactsLoader.contacts at the same
 * position, so both lists must stay in the same order.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a8_friend_search.CreatedContacts;
import com.obvotec.status.saver.a8_friend_search.FavoriteContacts;

import views.ItemInflater;
import contacts.ContactItem;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CreatedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  /**
   * Empty until the constructor replaces it; getItemCount and binding read this list.
   */
  public List<ContactItem> contacts = Collections.emptyList();
  
  /**
   * Caches the row's views once, so binding does not search the layout again.
   */
  public final class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public LinearLayout contactItem;
    public ImageView deleteButton;
    public ImageView favoriteButton;
    public TextView numberView;
    
    public ContactViewHolder(View itemView) {
      super(itemView);
      deleteButton = itemView.findViewById(R.id.delete);
      favoriteButton = itemView.findViewById(R.id.favorite);
      contactItem = itemView.findViewById(R.id.contact_item);
      nameView = itemView.findViewById(R.id.name);
      numberView = itemView.findViewById(R.id.num);
      itemView.setOnClickListener(this);
    }
    
    public final void onClick(View v) {
      Objects.requireNonNull(CreatedContactsAdapter.this);
    }
  }
  
  public CreatedContactsAdapter(Context context, List<ContactItem> contacts) {
    this.context = context;
    LayoutInflater.from(context);
    this.contacts = contacts;
  }
  
  /**
   * Each listener set here captures this bind's position and item, so a row that is bound again
   * gets new listeners.
   */
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    ContactItem item = this.contacts.get(position);
    ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
    Objects.requireNonNull(item);
    Objects.requireNonNull(contactViewHolder);
    TextView textView = contactViewHolder.nameView;
    textView.setText(item.name);
    textView = contactViewHolder.numberView;
    textView.setText(item.number);
    contactViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View v) {
        // Reuses the dlt_dialog layout; its messageDelete text is filled below.
        View deleteDialog = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dlt_dialog, null);
        TextView msgText = deleteDialog.findViewById(R.id.messageDelete);
        // For number "5551234567", the message is the do_you_want_delete text, a space, then
        // "5551234567".
        String msg = context.getResources().getString(R.string.do_you_want_delete) + " " + item.number;
        msgText.setText(msg);
        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(context);
        deleteDialogBuilder.setTitle(context.getResources().getString(R.string.delete_contact));
        deleteDialogBuilder.setView(deleteDialog);
        // Not cancelable, so the dialog closes only through Yes or No.
        deleteDialogBuilder.setCancelable(false);
        deleteDialogBuilder.setNegativeButton(context.getResources().getString(R.string.str_no), new CancelDialogListener());
        deleteDialogBuilder.setPositiveButton(context.getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
          public final void onClick(DialogInterface dialog, int which) {
            try {
              // Only a favorite contact triggers a favorites reload and refresh right after the
              // delete, so the favorites screen drops it too.
              if (ContactsLoader.contacts.get(position).favorite) {
                ContactInserter.deleteContact(context.getContentResolver(), item.contactId);
                ContactsLoader.loadFavoriteContacts(context);
                FavoriteContacts.refreshList(context);
              } else {
                ContactInserter.deleteContact(context.getContentResolver(), item.contactId);
              }
            } catch (Exception exception) {
              // The contact is still there, so the list stays as it is.
              Toast.makeText(context, "Unable to delete contact", Toast.LENGTH_SHORT).show();
              return;
            }
            // Removes from the shared list; the reload below rebuilds the rows from the provider.
            ContactsLoader.contacts.remove(position);
            FavoriteContacts.refreshList(context);
            // Adjusted at once; loadContacts below recomputes it from the provider anyway.
            ContactsLoader.uniqueCount = ContactsLoader.uniqueCount - 1;
            ContactsLoader.loadContacts(context);
            CreatedContacts.refreshList(context);
            Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
          }
        });
        deleteDialogBuilder.create().show();
      }
    });
    try {
      // The icon follows this adapter's item; any exception is swallowed, and the view keeps
      // whatever icon it already had.
      boolean isFavorite = (this.contacts.get(position)).favorite;
      if (isFavorite) {
        contactViewHolder.favoriteButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_favorite_true));
      } else {
        contactViewHolder.favoriteButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_favorite_false));
      } 
    } catch (Exception exception) {}
    // The listener gets this position and holder so that its dialog and toggle can update the same
    // row's icon.
    contactViewHolder.favoriteButton.setOnClickListener(new FavoriteConfirmListener(this, position, contactViewHolder));
    contactViewHolder.contactItem.setOnClickListener(new View.OnClickListener() {
      // opens a WhatsApp chat with the contact's number
      public final void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "..");
        share.putExtra("jid", (CreatedContactsAdapter.this.contacts.get(position)).number.replace("+", "") + "@s.whatsapp.net");
        // Limiting the intent to one package makes startActivity throw if that app is not
        // installed; the user is told instead.
        share.setPackage("com.whatsapp");
        try {
          startActivityWithLog(context, share);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(context, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
        }
      }

      // Logs a fixed SafeDK marker, then starts the activity; a null intent is logged but never
      // started.
      public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
          return;
        }
        context.startActivity(intent);
      }
    });
  }
  
  /**
   * Every row uses single_contact_view, so viewType is not read.
   */
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ItemInflater.inflate(parent, R.layout.single_contact_view, parent, false);
    RecyclerView.ViewHolder viewHolder = new ContactViewHolder(view);
    return viewHolder;
  }
  
  /**
   * Counts the adapter's own list, not ContactsLoader.contacts.
   */
  public final int getItemCount() {
    return this.contacts.size();
  }
}
