/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.mapping;

import gnu.lists.Consumer;

/** The result of a call that yields no value. */
public final class Values {
  public static final Values empty = new Values();

  private Values() {
  }

  /** Hands the value to the consumer; the empty result hands nothing. */
  public static void writeValues(Object value, Consumer out) {
    if (value != empty) {
      out.writeObject(value);
    }
  }
}
