/*
 * Binds a layout with a list, a text view and a frame container. A single tree walk fills five
 * slots and three views go to the base class. The root gets its layout tag and holds this binding,
 * and a first rebind is scheduled. There are no variables, so dirtyFlags alone tracks pending
 * work: invalidateAll sets it to 1 and executeBindings clears it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class GetContactBinding extends GetContactBindingBase  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Set to -1 before the constructor body runs, then to 1 by invalidateAll.
     */
    public long dirtyFlags = -1L;
    static {
                viewIdMap.put(R.id.tool_bar, 1);
                viewIdMap.put(R.id.getContactRecycleView, 2);
                viewIdMap.put(R.id.save_msg_button, 3);
                viewIdMap.put(R.id.banner_holder, 4);
    }

    public GetContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root slot plus four ids mapped to slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private GetContactBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag("layout/activity_get_contact_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                dirtyFlags = 0x1L;
            }
            // The rebind runs later; until then hasPendingBindings returns true.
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
