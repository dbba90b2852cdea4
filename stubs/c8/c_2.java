// Stands in for kotlin's internal RestrictedSuspendLambda base (kotlin.coroutines.jvm.internal).
package c8;

import kotlin.coroutines.Continuation;

public abstract class c_2 extends g_2 {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
