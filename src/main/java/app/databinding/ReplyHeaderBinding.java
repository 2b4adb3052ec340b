/*
 * Binds a layout with a switch, several text views, an image and a row layout. One tree walk fills
 * eight slots and six views go to the base class. The root LinearLayout gets its layout tag and
 * holds this binding, and a first rebind is scheduled. There are no variables or fields, so
 * dirtyFlags is the whole state: 1 after invalidateAll, 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvotec.status.saver.R;

public final class ReplyHeaderBinding extends ReplyHeaderBindingBase  {

    /**
     * Ids take slots 1 to 7 in declaration order; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
                viewIdMap.put(R.id.tool_bar, 1);
                viewIdMap.put(R.id.txtReplyMessage, 2);
                viewIdMap.put(R.id.switchReplyHeader, 3);
                viewIdMap.put(R.id.linearHeaderMessage, 4);
                viewIdMap.put(R.id.txtHeaderText, 5);
                viewIdMap.put(R.id.editHeader, 6);
                viewIdMap.put(R.id.txtBoldText, 7);
    }

    public ReplyHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root slot plus seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private ReplyHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots go to base fields by position, not by id order. Slot 6 becomes imageView, slot 4
        // linearLayout, slot 3 switchView, and slots 7, 5 and 2 the three text views in that
        // order.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag("layout/activity_reply_header_0");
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
