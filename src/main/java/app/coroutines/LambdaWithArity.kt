/*
 * Base for restricted-suspend-free suspend lambdas that reports a fixed arity of 2 through
 * FunctionBase. When no completion continuation is attached, it renders itself through Reflection
 * as a lambda signature.
 */
package app.coroutines

import coroutines.SuspendLambdaBase
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaWithArity(completion: Continuation<Any?>?) : SuspendLambdaBase(completion), FunctionBase<Any?> {

    override val arity: Int = 2

    override fun toString(): String {
        return if (completion == null)
            Reflection.renderLambdaToString(this)
        else super.toString()
    }
}
