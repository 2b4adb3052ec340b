/*
 * Abstract base exposing two CheckBoxes, chkContain and chkExact, to the concrete rules binding;
 * it registers zero observed fields with ViewDataBinding and only stores the views it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReplyRulesBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox chkContain;

  @NonNull
  public final CheckBox chkExact;

  public ReplyRulesBinding(Object _bindingComponent, View _root,
      CheckBox chkContain, CheckBox chkExact) {
    super(_bindingComponent, _root, 0);
    this.chkContain = chkContain;
    this.chkExact = chkExact;
  }
}
