/*
 * Binds the reply message list screen: ViewDataBinding.mapBindings collects the RelativeLayout
 * root and four id-mapped views into a five-slot array, the banner holder, RecyclerView and
 * TextView go to ReplyMessageBinding, and the toolbar is only cast. The root then receives a
 * layout-name tag, gets this binding stored on it and is scheduled for a first rebind. mDirtyFlags
 * is the sole state, set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.obvotec.status.saver.R;

public final class ReplyMessageListBinding extends ReplyMessageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.txtReplyMsg, 2);
    sViewsWithIds.put(R.id.msgListRecyclerView, 3);
    sViewsWithIds.put(R.id.banner_holder, 4);
  }

  public long mDirtyFlags = -1L;

  public ReplyMessageListBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 5 is the four mapped ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ReplyMessageListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments must follow the superclass order bannerHolder, messageListRecyclerView,
    // replyMessageText, so slots 4, 3 and 2 are passed in that reverse sequence.
    super(bindingComponent, root
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // views without a field are still type-checked
    MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
    ((RelativeLayout) bindings[0]).setTag("layout/activity_reply_message_list_0");
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields registered there is no change to handle, so this returns false for
    // any input.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
