// Stand-in for kotlin-stdlib's internal groupValues list of MatcherMatchResult.
package p8;

import java.util.AbstractList;

public final class e_2 extends AbstractList<String> {
    private final f_2 match;

    public e_2(f_2 match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String group = match.matcher.group(index);
        return group == null ? "" : group;
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
