package app.coroutines

import kotlin.coroutines.Continuation as e_2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Arity comes from the constructor, and together with toString it cannot be overridden.
 */
abstract class LambdaWithArityFinal(final override val arity: Int, completion: e_2<Any?>?) : c8.c_2(completion), FunctionBase<Any?> {

    final override fun toString(): String {
        return if (completion == null)
            Reflection.renderLambdaToString(this)
        else super.toString()
    }
}
