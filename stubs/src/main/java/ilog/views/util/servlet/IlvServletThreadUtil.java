// Stand-in for the chart library's servlet thread helper: runs the task at once, one task at a time.
package ilog.views.util.servlet;

import java.io.IOException;

import javax.servlet.ServletException;

public final class IlvServletThreadUtil {

    private static final Object LOCK = new Object();

    private IlvServletThreadUtil() {
    }

    public static void invokeAndWait(IlvServletRunnable task) throws IOException, ServletException {
        synchronized (LOCK) {
            task.run();
        }
    }
}
