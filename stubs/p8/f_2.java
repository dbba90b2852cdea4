// Stand-in for kotlin-stdlib's internal MatcherMatchResult; c caches its group values.
package p8;

import java.util.regex.Matcher;

public final class f_2 {
    final Matcher matcher;
    private final CharSequence input;
    public e_2 c;

    public f_2(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** The next match after this one; an empty match moves on by one character. */
    public f_2 next() {
        int end = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        if (end > input.length()) return null;
        Matcher nextMatcher = matcher.pattern().matcher(input);
        return nextMatcher.find(end) ? new f_2(nextMatcher, input) : null;
    }
}
