/*
 * Locates the caller of the logging code by walking a freshly captured stack trace.
 */
package app.logging;

/** Finds the stack frame of the code that called Logger. */
public class CallerFrames {

    /** The first frame outside Logger and this class: the line that called Logger.d/e/warn. */
    public static StackTraceElement callerElement() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            // Skips this method's own frame and every Logger frame; if nothing else is on the
            // stack, the last frame is returned instead.
            if (!className.equals(CallerFrames.class.getName()) && !className.equals(Logger.class.getName())) {
                return element;
            }
        }
        return stack[stack.length - 1];
    }
}
