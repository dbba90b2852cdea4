// Stands in for kotlin's internal SuspendLambda base (kotlin.coroutines.jvm.internal): keeps the completion continuation.
package c8;

import kotlin.coroutines.Continuation;

public abstract class g_2 implements Continuation<Object> {
    public final Continuation<Object> completion;

    public g_2(Continuation<Object> completion) {
        this.completion = completion;
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
