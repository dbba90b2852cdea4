/*
 * Restricted suspend lambda base whose arity comes from the constructor. Both arity and toString
 * are final, so subclasses cannot change them, and without a completion it prints as a lambda
 * signature.
 */
package app.coroutines

import coroutines.RestrictedSuspendLambdaBase
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaWithArityFinal(final override val arity: Int, completion: Continuation<Any?>?) : RestrictedSuspendLambdaBase(completion), FunctionBase<Any?> {

    final override fun toString(): String {
        return if (completion == null)
            Reflection.renderLambdaToString(this)
        else super.toString()
    }
}
