/*
 * Applies one animation height to the thread's layout; StickyAnimThread posts one per step, so
 * each height change is queued through the layout's post.
 */
package app.siminfo;

public class StickyHeightRunnable implements Runnable{

    public final StickyAnimThread animThread;
    public final int height;

    public StickyHeightRunnable(StickyAnimThread animThread, int height) {
        this.animThread = animThread;
        this.height = height;
    }

    @Override
    public void run() {
        animThread.layout.setHeaderHeight(height);
    }
}
