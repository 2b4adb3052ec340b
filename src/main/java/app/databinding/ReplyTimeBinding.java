/*
 * Abstract data-binding base for the reply time layout. A generated subclass finds the views and
 * passes them to this constructor, and the fields give screen code typed access to each choice box
 * and time row.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the reply time screen: the four choice boxes and the start and end time rows.
 */
public abstract class ReplyTimeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox chkImmediately;
  @NonNull
  public final CheckBox chkOnce;
  @NonNull
  public final CheckBox chkScheduleTime;
  @NonNull
  public final CheckBox chkTime;
  @NonNull
  public final LinearLayout linearEndTime;
  @NonNull
  public final LinearLayout linearStartTime;
  @NonNull
  public final TextView txtEndTime;
  @NonNull
  public final TextView txtStartTime;

  public ReplyTimeBinding(Object _bindingComponent, View _root,
      CheckBox chkImmediately, CheckBox chkOnce, CheckBox chkScheduleTime, CheckBox chkTime,
      LinearLayout linearEndTime, LinearLayout linearStartTime, TextView txtEndTime,
      TextView txtStartTime) {
    // Passing 0 as the last argument tells ViewDataBinding there are no observable local fields to
    // track, so this binding only exposes views and never re-binds on data changes.
    super(_bindingComponent, _root, 0);
    this.chkImmediately = chkImmediately;
    this.chkOnce = chkOnce;
    this.chkScheduleTime = chkScheduleTime;
    this.chkTime = chkTime;
    this.linearEndTime = linearEndTime;
    this.linearStartTime = linearStartTime;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }
}
