/*
 * A vertical, non-reversed linear layout manager for the font list that turns off predictive item
 * animations, so adapter changes skip the pre-layout animation pass.
 */
package com.obvotec.status.saver.a7_text_styler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FontAdapterLayoutManager extends LinearLayoutManager {

 public FontAdapterLayoutManager(Context context) {
  super(context, LinearLayoutManager.VERTICAL, false);
 }

 public FontAdapterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
  super(context, attrs, defStyleAttr, defStyleRes);
 }

 @Override
 public boolean supportsPredictiveItemAnimations() {
  return false;
 }
}
