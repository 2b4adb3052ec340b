/*
 * Binds the reply-rules screen: ViewDataBinding.mapBindings collects the RelativeLayout root and
 * three id-mapped views into a four-slot array, the two CheckBoxes go to ReplyRulesBinding, and
 * the toolbar is only cast. The root then gets a layout-name tag, has this binding stored on it
 * and is scheduled for a first rebind. mDirtyFlags carries the only state, set by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.obvotec.status.saver.R;

public final class ReplyRulesBindingImpl extends ReplyRulesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the toolbar, chkContain and chkExact take slots 1, 2 and 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.chkContain, 2);
    sViewsWithIds.put(R.id.chkExact, 3);
  }

  public long mDirtyFlags = -1L;

  public ReplyRulesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Size 4 equals the three mapped ids plus the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ReplyRulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // bindings[2] becomes chkContain and bindings[3] chkExact, matching ReplyRulesBinding's
      // parameter order; both are CheckBox, so swapping them compiles and binds the opposite box.
      super(bindingComponent, root
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            );
        // views without a field are still type-checked
        MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
        ((RelativeLayout) bindings[0]).setTag("layout/activity_reply_rules_0");
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so hasPendingBindings is true until the scheduled
        // executeBindings sets it to 0.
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
      // Accepts any variable id and keeps nothing, so no variable changes what the views show.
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
