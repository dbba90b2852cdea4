package app.net

import kotlin.jvm.internal.Lambda

object PortPicker : Lambda<Int>(0), Function0<Int> {
    override fun invoke(): Int {
        // nextInt gives 0..2147418111, so the result is 65536..2147483647 and never overflows Int.
        return k8.d_2.b.a().nextInt(2147418112) + 65536
    }
}
