// Stand-in for a Google Play services measurement internal (q5.g3_2): gives the scheduler that runs tasks.
package q5;

public final class g3_2 {
    public final g3_2 zzl() {
        return this;
    }

    public final void v(Runnable task) {
        task.run();
    }
}
