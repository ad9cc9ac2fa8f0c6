/*
 * One call, release, for objects that must give up their work when their screen closes.
 */
package app.session;

/**
 * A presenter whose view is going away: release cancels its pending requests.
 */
public interface Releasable {
    void release();
}
