// Stands in for a library's internal source type (type only).
package m1;

public interface a_2 {
}
