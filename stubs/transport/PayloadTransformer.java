// Stand-in for datatransport's Transformer: an event becomes its payload bytes.
package transport;

public interface PayloadTransformer {
    Object apply(Object obj);
}
