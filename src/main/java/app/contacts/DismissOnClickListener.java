package app.contacts;

import android.content.DialogInterface;

import com.obvotec.status.saver.a8_friend_search.SearchContacts;

/**
 * Shared stateless instance that only dismisses; reading count has no effect.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
  public static final DismissOnClickListener instance = new DismissOnClickListener();
  public final void onClick(DialogInterface dialog, int which) {
    int count = SearchContacts.GenerateContactsTask.count;
    dialog.dismiss();
  }
}
