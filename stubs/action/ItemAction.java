// Stand-in for an androidx internal: an action that a merged click listener performs.
package action;

public interface ItemAction {
    void perform();
}
