// Stand-in for kotlin-stdlib's internal first-match lambda of Regex.findAll ({ find(input, startIndex) }).
package p8;

import java.util.regex.Matcher;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class g_2 implements Function0<f_2> {
    private final Regex regex;
    private final CharSequence input;
    private final int start;

    public g_2(Regex regex, CharSequence input, int start) {
        this.regex = regex;
        this.input = input;
        this.start = start;
    }

    @Override
    public f_2 invoke() {
        Matcher matcher = regex.toPattern().matcher(input);
        return matcher.find(start) ? new f_2(matcher, input) : null;
    }
}
