/*
 * Stand-in for the component runtime's Label, written from the compiled screen Screen1's use: a
 * text view.
 */
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label implements Component {
  private final Form form;
  private final TextView view;

  public Label(Form form) {
    this.form = form;
    view = new TextView(form);
    form.addView(view);
  }

  @Override
  public Form getForm() {
    return form;
  }

  public void Text(String text) {
    view.setText(text);
  }
}
