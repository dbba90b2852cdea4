package app.listeners;

/**
 * Kind 0 unescapes text, kind 1 renders one collection element, and any other kind calls target as
 * a no-argument function.
 */
public final class ActivityFunction implements i8.l_2 {
    public final int kind;
    public final Object target;

    public ActivityFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0 -> {
                String s = (String) arg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "it");
                // Unescapes slashes and ampersands, then trims
                return p8.n_2.D0(p8.n_2.w0(p8.n_2.w0(s, "\\/", "/"), "&amp;", "&")).toString();
            }
            case 1 -> {
                // A collection that contains itself prints a placeholder, so rendering does not
                // recurse.
                return arg == (x7.a_2) target ? "(this Collection)" : String.valueOf(arg);
            }
            default -> {
                i8.a_2 function = (i8.a_2) target;
                return function.invoke();
            }
        }
    }
}
