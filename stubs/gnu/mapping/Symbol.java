/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.mapping;

/** A named symbol; its display text is its name. */
public abstract class Symbol {
  final String name;

  protected Symbol(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
