/*
 * Supplies a random Int from 65536 through Int.MAX_VALUE.
 */
package app.net

import kotlin.jvm.internal.Lambda
import kotlin.random.Random

object PortPicker : Lambda<Int>(0), Function0<Int> {
    override fun invoke(): Int {
        return Random.nextInt(2147418112) + 65536
    }
}
