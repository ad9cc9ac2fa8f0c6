package app.siminfo;

import com.prilalio.mailianbao.operate.siminfo.StickyLayout;

/**
 * Animates the sticky header height from a worker thread in stepCount steps, about 10 ms apart.
 */
public class StickyAnimThread extends Thread{


    public final StickyLayout layout;
    public final int stepCount;
    public final int targetHeight;
    public final int startHeight;
    public final float heightDelta;
    public final boolean restoreOriginal;

    /**
     * targetHeight is the final height and delta is added once per step. With start 100, delta 20
     * and 5 steps, the heights are 100, 120, 140, 160, then targetHeight.
     */
    public StickyAnimThread(StickyLayout layout, String threadName, int stepCount, int targetHeight, int startHeight, float delta, boolean restore) {
        super(threadName);
        this.layout = layout;
        this.stepCount = stepCount;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
        this.heightDelta = delta;
        this.restoreOriginal = restore;
    }

    @Override
    public void run() {
        for (int i = 0; i < stepCount; i++) {
            int newHeight;
            // The last step lands exactly on the target height
            if (i == stepCount - 1) {
                newHeight = targetHeight;
            } else {
                // The cast truncates toward zero.
                newHeight = (int) (startHeight + heightDelta * i);
            }
            layout.post(new StickyHeightRunnable(this,newHeight));
            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (restoreOriginal) {
            // This runs right after the last post, possibly before the final height has been
            // applied.
            layout.setOriginalHeaderHeight(targetHeight);
        }
    }
}
