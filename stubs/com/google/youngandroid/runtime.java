/*
 * Stand-in for the screen runtime that compiled screens call (the module
 * com.google.youngandroid.runtime): only the members the compiled screen Screen1 uses, written
 * from its calls. Names resolve in the current form; values are coerced to the types the screen
 * names before a component's method gets them.
 */
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import kawa.standard.Scheme;

public class runtime implements Runnable {
  /** True only while a live-testing companion drives the screen. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  /** The form that names resolve in. */
  public static Object $Stthis$Mnform$St;

  /** The module's definitions are the static members above, so running it again changes nothing. */
  @Override
  public void run() {
  }

  public static void initRuntime() {
    setThisForm();
  }

  /** Makes the active form (the one created last) the one that names resolve in. */
  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  private static Form currentForm() {
    return (Form) $Stthis$Mnform$St;
  }

  public static Object lookupInCurrentFormEnvironment(Symbol name) {
    return currentForm().lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    currentForm().addToFormEnvironment(name, value);
  }

  public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) {
    currentForm().addToGlobalVarEnvironment(name, value);
    return value;
  }

  /** Live testing only: creates a component in its container at once, binds and initializes it. */
  public static Object addComponentWithinRepl(Object containerName, Object className, Object componentName,
      Object initThunk) throws Throwable {
    Form form = currentForm();
    Object component = Invoke.make.apply2(className, lookupInCurrentFormEnvironment((Symbol) containerName));
    form.addToFormEnvironment((Symbol) componentName, component);
    if (initThunk != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(initThunk);
    }
    form.callInitialize(component);
    return component;
  }

  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
      throws Throwable {
    return invoke(component, property, new Object[] {value}, new Object[] {type});
  }

  public static Object getProperty$1(Object component, Object property) throws Throwable {
    return invoke(component, property, new Object[0], new Object[0]);
  }

  public static Object callComponentMethod(Object component, Object method, Object args, Object types)
      throws Throwable {
    return invoke(component, method, toArray(args), toArray(types));
  }

  /** A value a component handed to an event, as a Scheme value. */
  public static Object sanitizeComponentData(Object value) {
    return value instanceof Boolean ? Boolean.valueOf((Boolean) value) : value;
  }

  public static Object signalRuntimeError(Object message, Object errorType) {
    throw new YailRuntimeError(String.valueOf(message), String.valueOf(errorType));
  }

  /** The text a user sees for a value. */
  public static String getDisplayRepresentation(Object value) {
    return value instanceof Number ? numberText((Number) value) : String.valueOf(value);
  }

  /**
   * Calls the component's public method of that name with the arguments coerced to their types.
   * A void method gives the empty result; a Java boolean comes back as Boolean.TRUE or FALSE.
   */
  private static Object invoke(Object component, Object name, Object[] args, Object[] types) throws Throwable {
    Object target = component instanceof Symbol ? lookupInCurrentFormEnvironment((Symbol) component) : component;
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(name.toString()) && method.getParameterCount() == args.length) {
        Object[] coerced = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
          coerced[i] = coerce(args[i], types[i].toString(), method.getParameterTypes()[i]);
        }
        try {
          Object result = method.invoke(target, coerced);
          return method.getReturnType() == void.class ? Values.empty : sanitizeComponentData(result);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError(getDisplayRepresentation(component) + " has no " + name, "Invalid method");
  }

  private static Object coerce(Object value, String type, Class<?> parameter) {
    switch (type) {
      case "text":
        if (value instanceof Number) {
          return numberText((Number) value);
        }
        if (value instanceof CharSequence || value instanceof Symbol || value instanceof Boolean) {
          return value.toString();
        }
        break;
      case "number":
        Double number = value instanceof Number ? (Double) ((Number) value).doubleValue() : parse(value);
        if (number != null) {
          return parameter == int.class ? (Object) number.intValue() : number;
        }
        break;
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      case "component":
        Object component = value instanceof Symbol ? lookupInCurrentFormEnvironment((Symbol) value) : value;
        if (parameter.isInstance(component)) {
          return component;
        }
        break;
      default:
    }
    throw new YailRuntimeError("Cannot use " + getDisplayRepresentation(value) + " as " + type, "Bad arguments");
  }

  private static Double parse(Object value) {
    try {
      return value instanceof CharSequence ? Double.valueOf(value.toString()) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** Integral numbers without a decimal point ("2"), others in Java's shortest form ("48.8566"). */
  private static String numberText(Number number) {
    double value = number.doubleValue();
    return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : Double.toString(value);
  }

  private static Object[] toArray(Object list) {
    List<Object> items = new ArrayList<>();
    for (Object rest = list; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
      items.add(((Pair) rest).getCar());
    }
    return items.toArray();
  }
}
