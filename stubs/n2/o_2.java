// Stands in for a library's internal result type (type only).
package n2;

public interface o_2 {
}
