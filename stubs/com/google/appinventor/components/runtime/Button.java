/*
 * Stand-in for the component runtime's Button, written from the compiled screen Screen1's use: a
 * tap raises Click.
 */
package com.google.appinventor.components.runtime;

public class Button implements Component {
  private final Form form;
  private final android.widget.Button view;

  public Button(Form form) {
    this.form = form;
    view = new android.widget.Button(form);
    view.setOnClickListener(v -> click());
    form.addView(view);
  }

  void click() {
    EventDispatcher.dispatchEvent(this, "Click");
  }

  @Override
  public Form getForm() {
    return form;
  }

  public void Text(String text) {
    view.setText(text);
  }
}
