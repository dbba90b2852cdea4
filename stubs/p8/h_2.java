// Stand-in for kotlin-stdlib's internal MatchResult::next lambda of Regex.findAll.
package p8;

import kotlin.jvm.functions.Function1;

public final class h_2 implements Function1<f_2, f_2> {
    public static final h_2 c = new h_2();

    @Override
    public f_2 invoke(f_2 match) {
        return match.next();
    }
}
