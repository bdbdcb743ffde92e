/* Stand-in for the part of the component runtime that the compiled screen Screen1 uses: written from its callers. */
package com.google.appinventor.components.runtime;

/** What EventDispatcher hands events to: the form that holds the handlers. */
public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);
}
