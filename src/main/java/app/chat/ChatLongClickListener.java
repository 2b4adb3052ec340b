package app.chat;

import android.os.AsyncTask;
import android.view.View;

import com.obvotec.status.saver.R;

import database.AppDatabase;
import database.UserChat;
import database.UserDaoImpl;
import dialogs.Dialogs.ChoiceDialog;
import app.listeners.NoOpClickListener;

/**
 * On long-press, asks for confirmation and then deletes the user row in a background transaction.
 */
public final class ChatLongClickListener implements View.OnLongClickListener {

    public final UserAdapter adapter;
    public final UserChat user;
    /**
     * The adapter position at bind time; it goes stale once an earlier row is deleted.
     */
    public final int position;

    public ChatLongClickListener(UserAdapter adapter, UserChat user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        ChoiceDialog dialog = new ChoiceDialog(adapter.context);
        dialog.setTitle("Delete");
        dialog.setMessage("Are you sure you want to delete this Chat?");
        dialog.setPositiveButton("Yes", view -> {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public final Void doInBackground(Void ... voids) {
                    UserDaoImpl userDao = (UserDaoImpl) AppDatabase.getInstance(adapter.context.getApplicationContext()).database.userDao();
                    userDao.db.assertNotSuspendingTransaction();
                    // If handle throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the delete back.
                    userDao.db.beginTransaction();
                    try {
                        userDao.deletionAdapter.handle(user);
                        userDao.db.setTransactionSuccessful();
                    } finally {
                        userDao.db.endTransaction();
                    }
                    return null;
                }

                @Override
                public final void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Runs on the main thread only after the delete has committed. The row is
                    // found again by object, since earlier deletes shift the positions.
                    int index = adapter.users.indexOf(user);
                    adapter.users.remove(user);
                    adapter.notifyItemRemoved(index);
                }
            }.execute();
        });
        dialog.setOnCancelListener(NoOpClickListener.instance);
        dialog.setAnimation(R.raw.animation_delete);
        dialog.show();
        // Returning true consumes the long click, so releasing it does not also open the chat.
        return true;
    }
}
