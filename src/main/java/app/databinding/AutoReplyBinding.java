/*
 * Binds an inflated layout with a list, a counter text, an empty-state text, an image and a frame
 * container. One tree walk fills the view slots, five views are handed to the base class, the
 * root's tag is cleared and a first rebind is scheduled. With no variables, dirtyFlags drives
 * everything: invalidateAll sets it to 1, executeBindings clears it to 0, and hasPendingBindings
 * tests for non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class AutoReplyBinding extends AutoReplyBindingBase  {

    /**
     * Ids take slots 1 to 7; slot 0 belongs to the root.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
                viewIdMap.put(R.id.tool_bar, 1);
                viewIdMap.put(R.id.imgReset, 2);
                viewIdMap.put(R.id.txtCounter, 3);
                viewIdMap.put(R.id.txtAutoReply, 4);
                viewIdMap.put(R.id.txtMessgesEmpty, 5);
                viewIdMap.put(R.id.staticRecycleview, 6);
                viewIdMap.put(R.id.banner_holder, 7);
    }

    public AutoReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root slot plus seven ids. An id not found leaves its slot null, and the
        // casts below pass that null on unchanged.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private AutoReplyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                dirtyFlags = 0x1L;
            }
            // Rebinding is deferred, not run here. executeBindings runs later and clears the flag.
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
