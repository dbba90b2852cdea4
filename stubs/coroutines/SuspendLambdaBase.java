// Stands in for kotlin's internal SuspendLambda base (kotlin.coroutines.jvm.internal): keeps the completion continuation.
package coroutines;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambdaBase implements Continuation<Object> {
    public final Continuation<Object> completion;

    public SuspendLambdaBase(Continuation<Object> completion) {
        this.completion = completion;
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
