/*
 * Abstract base exposing three views, a FrameLayout banner holder, a RecyclerView for the message
 * list and a TextView, to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReplyMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerHolder;

  @NonNull
  public final RecyclerView messageListRecyclerView;

  @NonNull
  public final TextView replyMessageText;

  public ReplyMessageBinding(Object _bindingComponent, View _root,
      FrameLayout bannerHolder, RecyclerView messageListRecyclerView, TextView replyMessageText) {
    // Zero observable fields means no change listeners are registered for this layout.
    super(_bindingComponent, _root, 0);
    this.bannerHolder = bannerHolder;
    this.messageListRecyclerView = messageListRecyclerView;
    this.replyMessageText = replyMessageText;
  }
}
