/*
 * Stand-in for the component runtime's ListPicker, written from the compiled screen Screen1's
 * use: a button whose tap opens a list of choices; picking one sets SelectionIndex (from 1) and
 * raises AfterPicking.
 */
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;

public class ListPicker extends Button {
  private String[] elements = new String[0];
  private int selectionIndex;

  public ListPicker(Form form) {
    super(form);
  }

  /** The choices, split at commas. */
  public void ElementsFromString(String text) {
    elements = text.isEmpty() ? new String[0] : text.split(",");
  }

  public int SelectionIndex() {
    return selectionIndex;
  }

  @Override
  void click() {
    new AlertDialog.Builder(getForm()).setItems(elements, (dialog, which) -> {
      selectionIndex = which + 1;
      EventDispatcher.dispatchEvent(this, "AfterPicking");
    }).show();
  }
}
