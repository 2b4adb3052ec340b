package com.obvotec.status.saver.a3_auto_responder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for List<String>

class SharedPreference$6 extends TypeToken<List<String>>  {
  /**
   * Lets Gson deserialize List<String> with its element type kept.
   */
  public SharedPreference$6() {
  }
}
