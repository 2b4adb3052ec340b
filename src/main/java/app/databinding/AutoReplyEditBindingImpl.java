/*
 * Binds the auto-reply edit layout, whose root is a LinearLayout holding an EditText, an ImageView
 * and a TextView, without exposing any of them as fields. The constructor has
 * ViewDataBinding.mapBindings collect the root and the three id-mapped views into an array, casts
 * each entry, clears the root's tag, stores this binding on the root and requests a first rebind.
 * mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class AutoReplyEditBindingImpl extends EmptyLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the
    // three ids take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edAutoReplyText, 1);
    sViewsWithIds.put(R.id.imgClose, 2);
    sViewsWithIds.put(R.id.btnSetMsg, 3);
  }

  /**
   * Starts with every bit set; invalidateAll narrows it to bit 0, and once executeBindings resets
   * it to 0, hasPendingBindings returns false.
   */
  public long mDirtyFlags = -1L;

  public AutoReplyEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The array size 4 is the three mapped ids plus the root at slot 0.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AutoReplyEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            );
        // views without a field are still type-checked
        TextView setMessageButton = (TextView) bindings[3];
        // A view of the wrong class at a mapped slot makes this cast throw ClassCastException
        // while the binding is still being built.
        EditText autoReplyEdit = (EditText) bindings[1];
        ImageView closeImage = (ImageView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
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
      // Reports every variable id as accepted without storing anything, so no variable ever
      // reaches the views.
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
