/*
 * Wraps three small Kotlin one-argument functions, with kind choosing which one runs: string
 * cleanup, element-to-text for a collection, or calling a stored no-argument function and
 * returning its result.
 */
package app.listeners;

public final class ActivityFunction implements kotlin.jvm.functions.Function1 {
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
                // Example: the input ` a\/b &amp;c ` becomes `a/b &c`; both replacements are
                // case-sensitive because ignoreCase is false.
                String s = (String) arg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "it");
                // Unescapes slashes and ampersands, then trims
                return kotlin.text.StringsKt.trim((CharSequence) kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(s, "\\/", "/", false), "&amp;", "&", false)).toString();
            }
            case 1 -> {
                // An element that is the target collection itself prints as a placeholder, so a
                // collection that contains itself is not rendered recursively.
                return arg == (kotlin.collections.AbstractCollection) target ? "(this Collection)" : String.valueOf(arg);
            }
            // Any kind other than 0 or 1 expects target to be a Function0, and the argument is
            // ignored.
            default -> {
                kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) target;
                return function.invoke();
            }
        }
    }
}
