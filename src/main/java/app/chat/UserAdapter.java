/*
 * Shows UserChat entries as cards with the chat name and attaches a click listener and a
 * long-click listener to each row. The list is stored as given, not copied. ChatLongClickListener
 * removes entries from this same list after a delete, so getItemCount reflects those removals.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import database.UserChat;

import java.util.List;

public final class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<UserChat> users;

    public UserAdapter(Context context, List<UserChat> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.temp_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, @SuppressLint("RecyclerView") int position) {
        UserViewHolder holder = (UserViewHolder) baseHolder;
        UserChat user = users.get(position);

        holder.nameText.setText(user.name);
        // New listeners are made on every bind, so a recycled card points at the user now bound to
        // it. The long-click listener also keeps the position from this bind.
        holder.cardView.setOnClickListener(new UserClickListener(this, user));
        holder.cardView.setOnLongClickListener(new ChatLongClickListener(this, user, position));
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public CardView cardView;

        public UserViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.user_id);
            cardView = view.findViewById(R.id.card_view);
        }
    }
}
