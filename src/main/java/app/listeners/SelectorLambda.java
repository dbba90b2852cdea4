/*
 * A small Function1 used as a predicate or mapper, with kind choosing the mapping. Kind 0 tests a
 * URL prefix, kind 1 extracts the first capture group from a regex match, and other kinds return
 * the input unchanged.
 */
package app.listeners;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectorLambda implements Function1 {
    public final int kind;

    public SelectorLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "url");
                // Case-sensitive test (ignoreCase is false) against one fixed image-host prefix.
                return Boolean.valueOf(kotlin.text.StringsKt.startsWith(url, "https://img-v3.deepdreamgenerator.com", false));
            }
            case 1: {
                kotlin.text.MatchResult matchResult = (kotlin.text.MatchResult) obj;
                Intrinsics.checkNotNullParameter(matchResult, "it");
                java.util.List<String> groupValues = matchResult.getGroupValues();
                // Index 1 is the first group and index 0 is the whole match, so the pattern must
                // define at least one group or get throws.
                return groupValues.get(1);
            }
            case 2:
                return obj;
        }
        // Kinds above 2 null-check the argument as a String and return it as it is.
        String line = (String) obj;
        Intrinsics.checkNotNullParameter(line, "line");
        return line;
    }
}
