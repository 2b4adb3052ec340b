/*
 * Binds a list item layout with a LinearLayout root and three child views that have ids. The tree
 * walk fills four slots and only the root is passed to the base class. Its tag is cleared, the
 * binding is stored on the root, and a first rebind is scheduled. invalidateAll and
 * executeBindings move dirtyFlags between 1 and 0; no variables or fields feed it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class ContactCheckItemBinding extends ContactCheckItemBindingBase  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The initial value -1 has every bit set; invalidateAll in the constructor replaces it with 1.
     */
    public long dirtyFlags = -1L;
    static {
                viewIdMap.put(R.id.txtCntFname, 1);
                viewIdMap.put(R.id.txtContact, 2);
                viewIdMap.put(R.id.chkContact, 3);
    }

    public ContactCheckItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root slot plus three ids mapped to slots 1, 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ContactCheckItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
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
