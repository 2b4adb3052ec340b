/*
 * Binds one reply-item layout whose root is a LinearLayout, passing that root up as
 * LinearContainerBinding's container. The constructor has ViewDataBinding.mapBindings gather the
 * root and five id-mapped views (three TextViews and two ImageViews) into a six-slot array, casts
 * them, clears the root's tag, stores this binding on the root and requests a first rebind.
 * Pending work is tracked only in mDirtyFlags, which invalidateAll sets, hasPendingBindings reads
 * and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class ReplyItemBindingImpl extends LinearContainerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so the five ids fill slots 1 to 5; the size 6 passed to mapBindings is
    // those five plus the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtAutoReply, 1);
    sViewsWithIds.put(R.id.txtIncomingMessage, 2);
    sViewsWithIds.put(R.id.txtReplyMessage, 3);
    sViewsWithIds.put(R.id.imgEdit, 4);
    sViewsWithIds.put(R.id.imgDelete, 5);
  }

  /**
   * Begins with all bits set; the constructor's invalidateAll replaces that with 1, and
   * executeBindings drops it to 0.
   */
  public long mDirtyFlags = -1L;

  public ReplyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ReplyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            );
        // views without a field are still type-checked
        ImageView deleteImage = (ImageView) bindings[5];
        ImageView editImage = (ImageView) bindings[4];
        TextView autoReplyText = (TextView) bindings[1];
        TextView incomingMessageText = (TextView) bindings[2];
        TextView replyMessageText = (TextView) bindings[3];
        // The root is reached through the container field here because the superclass received
        // bindings[0] as that field.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules executeBindings, which only resets the flags since this
        // layout has no expressions to evaluate.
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
      // Every variable id is reported as set, yet nothing is stored, so no variable affects the
      // views.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
