/*
 * Two Kotlin one-argument functions over a fixed text, chosen by kind. Kind 0 takes a Regex and
 * returns a lazy sequence of its matches in the text, each mapped through SelectorLambda(1). Other
 * kinds take a string and return the text with that string appended.
 */
package app.listeners;

public final class PatternMatchFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final String text;

    public PatternMatchFunction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0 -> {
                kotlin.text.Regex pattern = (kotlin.text.Regex) arg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pattern, "pattern");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "input");
                if (text.length() < 0) {
                    throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + text.length());
                }
                // Lazily walks all matches of the pattern in the text and maps each one
                return kotlin.sequences.SequencesKt.map(pattern.findAll(text, 0), new SelectorLambda(1));
            }
            default -> {
                String line = (String) arg;
                // Example: text "> " and line "hi" give "> hi".
                return text + line;
            }
        }
    }
}
