// Stands in for kotlin's internal RestrictedSuspendLambda base (kotlin.coroutines.jvm.internal).
package coroutines;

import kotlin.coroutines.Continuation;

public abstract class RestrictedSuspendLambdaBase extends SuspendLambdaBase {
    public RestrictedSuspendLambdaBase(Continuation<Object> completion) {
        super(completion);
    }
}
