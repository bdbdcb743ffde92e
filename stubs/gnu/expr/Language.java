/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.expr;

/** A language whose rules apply to the code that runs in this thread. */
public class Language {
  private static final ThreadLocal<Language> DEFAULT = new ThreadLocal<>();

  public static void setDefaults(Language language) {
    DEFAULT.set(language);
  }
}
