// Stand-in for kotlin-stdlib's internal GeneratorSequence (generateSequence(seed, next)).
package o8;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class c_2<T> implements Sequence<T> {
    private final Function0<T> first;
    private final Function1<T, T> next;

    public c_2(Function0<T> first, Function1<T, T> next) {
        this.first = first;
        this.next = next;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private T item;
            private boolean started;

            private void advance() {
                if (!started) {
                    started = true;
                    item = first.invoke();
                }
            }

            @Override
            public boolean hasNext() {
                advance();
                return item != null;
            }

            @Override
            public T next() {
                advance();
                if (item == null) throw new NoSuchElementException();
                T current = item;
                item = next.invoke(current);
                return current;
            }
        };
    }
}
