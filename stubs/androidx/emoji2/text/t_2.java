// Stand-in for Google Play Billing internals: the acknowledge-purchase parameters (b is the purchase token); named as in the merged code.
package androidx.emoji2.text;

public final class t_2 {
    public String b;

    public t_2(int kind) {
    }
}
