/* Stand-in for the part of the component runtime that the compiled screen Screen1 uses: written from its callers. */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a component's events to the forms registered for them: each registration names the
 * delegate and the component name its handlers are bound under.
 */
public class EventDispatcher {
  private static final Map<String, List<Registration>> REGISTRATIONS = new HashMap<>();

  private static final class Registration {
    final HandlesEventDispatching delegate;
    final String componentName;

    Registration(HandlesEventDispatching delegate, String componentName) {
      this.delegate = delegate;
      this.componentName = componentName;
    }
  }

  /** A delegate is registered once for a component's event, however often it asks. */
  public static void registerEventForDelegation(HandlesEventDispatching delegate, String componentName,
      String eventName) {
    unregisterEventForDelegation(delegate, componentName, eventName);
    REGISTRATIONS.computeIfAbsent(eventName, name -> new ArrayList<>()).add(new Registration(delegate, componentName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching delegate, String componentName,
      String eventName) {
    List<Registration> registrations = REGISTRATIONS.get(eventName);
    if (registrations != null) {
      registrations.removeIf(r -> r.delegate == delegate && r.componentName.equals(componentName));
    }
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /**
   * Offers the event to every delegate registered for its name, then to the component's form as a
   * generic event, which is told whether none handled it. Returns whether one did.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    for (Registration r : new ArrayList<>(REGISTRATIONS.getOrDefault(eventName, List.of()))) {
      handled |= r.delegate.dispatchEvent(component, r.componentName, eventName, args);
    }
    component.getForm().dispatchGenericEvent(component, eventName, !handled, args);
    return handled;
  }
}
