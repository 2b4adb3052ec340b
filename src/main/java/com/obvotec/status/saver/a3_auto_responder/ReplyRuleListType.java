/*
 * Holds the generic type List<ReplyRule> at runtime, so Gson can turn a JSON array into ReplyRule
 * objects.
 */
package com.obvotec.status.saver.a3_auto_responder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.ReplyRule;

// Gson type token for List<ReplyRule>

class ReplyRuleListType extends TypeToken<List<ReplyRule>> {
  public ReplyRuleListType() {
  }
}
