/*
 * Maps data-binding layout resource ids and root view tags to the generated binding classes for
 * this module's fifteen layouts. Two static tables are filled when the class loads: layoutTags
 * turns a root tag string into a layout id, and layoutIdCodes turns a layout id into a small code
 * from 1 to 15. getDataBinder looks up that code, checks that the inflated view's tag is the exact
 * string expected for the layout, and builds the matching binding. getLayoutId goes the other way,
 * from tag to id. collectDependencies reports the one other mapper this one relies on.
 */
package com.obvotec.status.saver;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddCustomReplyMessageBinding;
import app.databinding.AutoTextItemBinding;
import app.databinding.ContactCheckItemBinding;
import app.databinding.ContactItemBinding;
import app.databinding.AutoReplyBinding;
import app.databinding.GetContactBinding;
import app.databinding.ReplyDetailItemBinding;
import app.databinding.ReplyHeaderBinding;
import app.databinding.ReplyMessageListBinding;
import app.databinding.ReplyRulesBindingImpl;
import app.databinding.ReplyTimeBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.AutoReplyEditBindingImpl;
import app.databinding.ReplyItemBindingImpl;
import app.databinding.ReplyGroupBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a dense code from 1 to 15 used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for an id it does not hold, and callers treat 0 as not handled.
   */
  public static final SparseIntArray layoutIdCodes = new SparseIntArray(15);

  /**
   * Maps a root-view tag string to a layout resource id and is read by getLayoutId. Each key is
   * the layout name followed by _0.
   */
  public static final HashMap<String, Integer> layoutTags = new HashMap<>(15);

  static {
    // Each key here must stay in step with the string compared in the matching case of
    // getDataBinder, or a lookup by tag and a binding by id would disagree.
    layoutTags.put("layout/activity_add_custom_reply_0", R.layout.activity_add_custom_reply);
    layoutTags.put("layout/activity_all_contacts_0", R.layout.activity_all_contacts);
    layoutTags.put("layout/activity_chat_stats_0", R.layout.activity_chat_stats);
    layoutTags.put("layout/activity_group_reply_0", R.layout.activity_group_reply);
    layoutTags.put("layout/activity_header_reply_0", R.layout.activity_header_reply);
    layoutTags.put("layout/activity_message_reply_list_0", R.layout.activity_message_reply_list);
    layoutTags.put("layout/activity_reply_rules_0", R.layout.activity_reply_rules);
    layoutTags.put("layout/activity_reply_time_0", R.layout.activity_reply_time);
    layoutTags.put("layout/activity_responder_settings_0", R.layout.activity_responder_settings);
    layoutTags.put("layout/add_auto_reply_text_layout_0", R.layout.add_auto_reply_text_layout);
    layoutTags.put("layout/add_message_design_layout_0", R.layout.add_message_design_layout);
    layoutTags.put("layout/auto_reply_text_design_layout_0", R.layout.auto_reply_text_design_layout);
    layoutTags.put("layout/contactlist_design_layout_0", R.layout.contactlist_design_layout);
    layoutTags.put("layout/get_contact_design_layout_0", R.layout.get_contact_design_layout);
    layoutTags.put("layout/statistics_reply_messages_list_design_layout_0", R.layout.statistics_reply_messages_list_design_layout);
  }

  static {
    // These codes must match the case labels below. Adding a layout means adding an entry here, a
    // tag in layoutTags and a new case.
    layoutIdCodes.put(R.layout.activity_add_custom_reply, 1);
    layoutIdCodes.put(R.layout.activity_all_contacts, 2);
    layoutIdCodes.put(R.layout.activity_chat_stats, 3);
    layoutIdCodes.put(R.layout.activity_group_reply, 4);
    layoutIdCodes.put(R.layout.activity_header_reply, 5);
    layoutIdCodes.put(R.layout.activity_message_reply_list, 6);
    layoutIdCodes.put(R.layout.activity_reply_rules, 7);
    layoutIdCodes.put(R.layout.activity_reply_time, 8);
    layoutIdCodes.put(R.layout.activity_responder_settings, 9);
    layoutIdCodes.put(R.layout.add_auto_reply_text_layout, 10);
    layoutIdCodes.put(R.layout.add_message_design_layout, 11);
    layoutIdCodes.put(R.layout.auto_reply_text_design_layout, 12);
    layoutIdCodes.put(R.layout.contactlist_design_layout, 13);
    layoutIdCodes.put(R.layout.get_contact_design_layout, 14);
    layoutIdCodes.put(R.layout.statistics_reply_messages_list_design_layout, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a one-element list holding the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 and skips the switch, so the method returns null rather than
    // throwing. For example, R.layout.activity_reply_time gives 8, which selects
    // ReplyTimeBindingImpl.
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected here, before any tag comparison.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout. Any other tag, even one
      // that is valid for a different layout, throws IllegalArgumentException naming the layout
      // and the tag received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_add_custom_reply_0".equals(tag)) {
            return new AddCustomReplyMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_custom_reply is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_all_contacts_0".equals(tag)) {
            return new GetContactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_contacts is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_chat_stats_0".equals(tag)) {
            return new AutoReplyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_stats is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_group_reply_0".equals(tag)) {
            return new ReplyGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_reply is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_header_reply_0".equals(tag)) {
            return new ReplyHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_header_reply is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_message_reply_list_0".equals(tag)) {
            return new ReplyMessageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_reply_list is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_reply_rules_0".equals(tag)) {
            return new ReplyRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reply_rules is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_reply_time_0".equals(tag)) {
            return new ReplyTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reply_time is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_responder_settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_responder_settings is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/add_auto_reply_text_layout_0".equals(tag)) {
            return new AutoReplyEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_auto_reply_text_layout is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/add_message_design_layout_0".equals(tag)) {
            return new ReplyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_message_design_layout is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/auto_reply_text_design_layout_0".equals(tag)) {
            return new AutoTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_reply_text_design_layout is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/contactlist_design_layout_0".equals(tag)) {
            return new ContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for contactlist_design_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/get_contact_design_layout_0".equals(tag)) {
            return new ContactCheckItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for get_contact_design_layout is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/statistics_reply_messages_list_design_layout_0".equals(tag)) {
            return new ReplyDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for statistics_reply_messages_list_design_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the fifteen in layoutIdCodes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = layoutTags.get(tag);
    // Unboxes the stored id, and 0 means no match.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A null tag on a known layout throws, as in the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels, so a known layout with a tagged first view also ends at the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the table from binding resource id to name that convertBrIdToString reads.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" entry.
      sKeys.put(0, "_all");
    }
  }
}
