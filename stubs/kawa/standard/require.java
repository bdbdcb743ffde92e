/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package kawa.standard;

import gnu.expr.ModuleInfo;

/** Finds a module's running instance by class name. */
public class require {
  public static Object find(String className) throws ReflectiveOperationException {
    return ModuleInfo.find(className);
  }
}
