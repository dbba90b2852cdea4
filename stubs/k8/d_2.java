// Stands in for kotlin's internal platform random (kotlin.random.AbstractPlatformRandom): a hands out the JDK random.
package k8;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class d_2 {
    public static final d_2 b = new d_2();

    public Random a() {
        return ThreadLocalRandom.current();
    }
}
