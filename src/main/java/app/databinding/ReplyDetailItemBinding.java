/*
 * Binds a row layout with a LinearLayout root on top of EmptyLayoutBinding. The tree walk fills
 * five slots, and only the root slot is read, to clear its tag. The binding is then stored on the
 * root and a first rebind is scheduled. dirtyFlags goes from -1 to 1 during construction and to 0
 * when executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class ReplyDetailItemBinding extends EmptyLayoutBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
                viewIdMap.put(R.id.linearReplyDetail, 1);
                viewIdMap.put(R.id.txtSendMsg, 2);
                viewIdMap.put(R.id.txtmsgCounter, 3);
                viewIdMap.put(R.id.txtMsgperson, 4);
    }

    public ReplyDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root slot at 0 plus four ids at slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ReplyDetailItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
