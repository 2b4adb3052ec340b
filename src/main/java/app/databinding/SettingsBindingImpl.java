/*
 * Binds the settings screen: ViewDataBinding.mapBindings collects the RelativeLayout root and six
 * id-mapped views into a seven-slot array, four LinearLayouts and a Switch go to
 * ResponderSettingsBinding, and the toolbar is only cast. The root then gets a layout-name tag,
 * has this binding stored on it and is scheduled for a first rebind. mDirtyFlags is the only
 * state, set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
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

public final class SettingsBindingImpl extends ResponderSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the toolbar takes slot 1, the four LinearLayouts slots 2 to 5 and
    // switchgroups slot 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.linearReplyTime, 2);
    sViewsWithIds.put(R.id.linearReplyRules, 3);
    sViewsWithIds.put(R.id.linearReplyHeader, 4);
    sViewsWithIds.put(R.id.linearGroupMsg, 5);
    sViewsWithIds.put(R.id.switchgroups, 6);
  }

  public long mDirtyFlags = -1L;

  public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Size 7 covers the six mapped ids plus the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Passed in superclass order, which runs opposite to slot order for the layouts: slot 5
      // linearGroupMsg, 4 linearReplyHeader, 3 linearReplyRules, 2 linearReplyTime, then the
      // Switch at slot 6. The four LinearLayouts share a type, so a misplaced index compiles and
      // binds the wrong row.
      super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Switch) bindings[6]
            );
        // views without a field are still type-checked
        MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
        ((RelativeLayout) bindings[0]).setTag("layout/activity_settings_0");
        setRootTag(root);
        // After this mDirtyFlags is 1 and hasPendingBindings reports true until executeBindings
        // resets the flags to 0.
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
      // Reports success for any variable id while storing nothing, so no variable affects the
      // layout.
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
