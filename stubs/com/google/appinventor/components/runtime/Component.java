/* Stand-in for the part of the component runtime that the compiled screen Screen1 uses: written from its callers. */
package com.google.appinventor.components.runtime;

/** Every component and the form itself; each knows the form it belongs to. */
public interface Component {
  Form getForm();
}
