/*
 * Binds an inflated layout holding two text input fields and three text views. The constructor
 * collects the views once, passes five of them to the base class by slot, tags the root and
 * schedules a first rebind. There are no variables or observable fields, so dirtyFlags is the only
 * state: invalidateAll sets it to 1, the scheduled executeBindings clears it to 0, and
 * hasPendingBindings reports whether that clear is still to come.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class AddCustomReplyMessageBinding extends AddCustomReplyMessageBindingBase  {

    /**
     * Slot numbers for views found by id. Slot 0 is kept for the root, so these ids take slots 1
     * to 6.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
                viewIdMap.put(R.id.tool_bar, 1);
                viewIdMap.put(R.id.txtIncoming, 2);
                viewIdMap.put(R.id.txtReply, 3);
                viewIdMap.put(R.id.edIncomingMsg, 4);
                viewIdMap.put(R.id.edReplyMsg, 5);
                viewIdMap.put(R.id.btnAddMessage, 6);
    }

    public AddCustomReplyMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root slot plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private AddCustomReplyMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.ScrollView) bindings[0]).setTag("layout/activity_add_custom_reply_message_0");
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                dirtyFlags = 0x1L;
            }
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
