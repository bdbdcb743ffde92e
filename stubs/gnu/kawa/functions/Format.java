/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.kawa.functions;

/** Formats a message: each ~A takes the display text of the next argument. */
public class Format {
  public static String formatToString(int column, String format, Object... args) {
    StringBuilder text = new StringBuilder();
    int next = 0;
    for (int i = 0; i < format.length(); i++) {
      // Only an uppercase ~A is read here; Kawa's other format directives, and ~a, are copied as
      // plain text.
      if (format.startsWith("~A", i) && next < args.length) {
        text.append(args[next++]);
        i++;
      } else {
        text.append(format.charAt(i));
      }
    }
    return text.toString();
  }
}
