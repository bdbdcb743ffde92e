/* Stand-in for the part of Kawa that the compiled screen Screen1 calls: written from its callers. */
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.HashMap;
import java.util.Map;

/**
 * One procedure of a module, known to the module by its selector. numArgs holds the least count
 * of arguments in its low 12 bits and the most above them; a negative most means any number, and
 * such a call, like one with 3 or more than 4 arguments, goes to the module's applyN.
 */
public class ModuleMethod extends Procedure {
  public final int selector;
  private final ModuleBody module;
  private final Object name;
  private final int numArgs;
  private final Map<Object, Object> properties = new HashMap<>();

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    int count = args.length;
    if (numArgs < 0 || count == 3 || count > 4) {
      return module.applyN(this, args);
    }
    CallContext ctx = CallContext.getInstance();
    int code = count == 0 ? module.match0(this, ctx)
        : count == 1 ? module.match1(this, args[0], ctx)
        : count == 2 ? module.match2(this, args[0], args[1], ctx)
        : module.match4(this, args[0], args[1], args[2], args[3], ctx);
    if (code != 0) {
      int argNo = code & 0xfff;
      throw new WrongType(null, String.valueOf(name), argNo, argNo > 0 ? args[argNo - 1] : null);
    }
    return count == 0 ? module.apply0(this)
        : count == 1 ? module.apply1(this, args[0])
        : count == 2 ? module.apply2(this, args[0], args[1])
        : module.apply4(this, args[0], args[1], args[2], args[3]);
  }

  @Override
  public String toString() {
    return "#<procedure " + name + ">";
  }
}
