/*
 * Holds the generic type List<CustomReply> at runtime, so Gson can turn a JSON array into
 * CustomReply objects.
 */
package com.obvotec.status.saver.a3_auto_responder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.CustomReply;

// Gson type token for List<CustomReply>

class CustomReplyListType extends TypeToken<List<CustomReply>> {
  public CustomReplyListType() {
  }
}
