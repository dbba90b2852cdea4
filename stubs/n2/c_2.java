// Stand-in for a Google Play services measurement internal (n2.c_2): a holder of its scheduler owner.
package n2;

public final class c_2 {
    public Object c;
}
