/*
 * Runnable whose kind selects what it does on the given Ghost_Finder. Kind 0 refreshes its views.
 * Any other kind builds and applies picture-in-picture params, but only when picture-in-picture is
 * supported.
 */
package app.ghost;

import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;

public final class GhostFinderTask implements Runnable {
    public final int kind;
    public final Ghost_Finder finder;

    public GhostFinderTask(Ghost_Finder ghost_Finder, int i) {
        this.kind = i;
        this.finder = ghost_Finder;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                Ghost_Finder ghost_Finder = Ghost_Finder.instance;
                this.finder.refreshViews();
                return;
            default:
                ghost_Finder = Ghost_Finder.instance;
                Ghost_Finder ghost_Finder2 = this.finder;
                if (ghost_Finder2.isPipSupported()) {
                    ghost_Finder2.setPictureInPictureParams(ghost_Finder2.buildPipParams());
                    return;
                }
                return;
        }
    }
}
