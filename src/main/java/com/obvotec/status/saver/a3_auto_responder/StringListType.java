package com.obvotec.status.saver.a3_auto_responder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for List<String>

class StringListType extends TypeToken<List<String>>  {
  /**
   * Lets Gson deserialize List<String> with its element type kept.
   */
  public StringListType() {
  }
}
