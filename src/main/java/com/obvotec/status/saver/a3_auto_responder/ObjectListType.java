package com.obvotec.status.saver.a3_auto_responder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for List<Object>

class ObjectListType extends TypeToken<List<Object>> {
}
