/*
 * Click listener for a dialog button whose effect depends on actionType. Type 0 requests the
 * FriendSearch activity's permissions with request code 99, and any other type shows a
 * not-available toast on Home. Both then dismiss the dialog.
 */
package app.contacts;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obvotec.status.saver.a8_friend_search.FriendSearch;
import com.obvotec.status.saver.main.Home;

import java.util.Objects;

public final class DialogActionListener implements View.OnClickListener {
  public final int actionType;
  
  public final AppCompatActivity activity;
  
  public final Dialog dialog;
  
  public DialogActionListener(AppCompatActivity activity, Dialog dialog, int actionType) {
    this.actionType = actionType;
    this.activity = activity;
    this.dialog = dialog;
  }
  
  public final void onClick(View v) {
    switch(actionType) {
      case 0:
        // For type 0 the activity must really be a FriendSearch, or this cast throws
        // ClassCastException.
        FriendSearch friendSearch = (FriendSearch)activity;
        ActivityCompat.requestPermissions(friendSearch, friendSearch.permissions, 99);
        dialog.dismiss();
        break;
      default:
        // Any non-zero type likewise requires a Home activity.
        Home home = (Home)activity;
        Objects.requireNonNull(home);
        Toast.makeText(home, "Feature is not deployed it. You'll be notified as soon as it becomes available.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        break;
    }
  }
}
