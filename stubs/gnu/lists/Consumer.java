/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.lists;

/** Where a module body writes the values of its steps. */
public interface Consumer {
  void writeObject(Object value);
}
