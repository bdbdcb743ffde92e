/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.mapping;

/** A call given an argument of the wrong type; argNo counts from 1. */
public class WrongType extends RuntimeException {
  public WrongType(ClassCastException cause, String procName, int argNo, Object value) {
    super("Argument #" + argNo + " (" + value + ") to '" + procName + "' has wrong type", cause);
  }
}
