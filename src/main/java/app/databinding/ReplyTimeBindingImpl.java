/*
 * Binds the reply-time screen: ViewDataBinding.mapBindings collects the RelativeLayout root and
 * nine id-mapped views into a ten-slot array, four CheckBoxes, two LinearLayouts and two TextViews
 * go to ReplyTimeBinding, and the toolbar is only cast. The root is then given a layout-name tag,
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

public final class ReplyTimeBindingImpl extends ReplyTimeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Ids occupy slots 1 to 9 around the root at slot 0; for example chkImmediately sits at slot 2
    // and txtEndTime at slot 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.chkImmediately, 2);
    sViewsWithIds.put(R.id.chkTime, 3);
    sViewsWithIds.put(R.id.chkOnce, 4);
    sViewsWithIds.put(R.id.chkScheduleTime, 5);
    sViewsWithIds.put(R.id.linearStartTime, 6);
    sViewsWithIds.put(R.id.txtStartTime, 7);
    sViewsWithIds.put(R.id.linearEndTime, 8);
    sViewsWithIds.put(R.id.txtEndTime, 9);
  }

  public long mDirtyFlags = -1L;

  public ReplyTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Size 10 is the nine mapped ids plus the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ReplyTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are passed in the superclass parameter order, not slot order: 2, 4, 5, 3 give
      // chkImmediately, chkOnce, chkScheduleTime, chkTime; 8, 6 give linearEndTime then
      // linearStartTime; 9, 7 give txtEndTime then txtStartTime. Views of the same type can be
      // swapped without a compile error, so a wrong index silently binds the wrong view.
      super(bindingComponent, root
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // views without a field are still type-checked
        MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
        ((RelativeLayout) bindings[0]).setTag("layout/activity_reply_time_0");
        setRootTag(root);
        // Sets mDirtyFlags to 1 and requests a rebind, whose executeBindings only clears it.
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
      // Every variable id is accepted and none is kept, so no variable reaches the views.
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
