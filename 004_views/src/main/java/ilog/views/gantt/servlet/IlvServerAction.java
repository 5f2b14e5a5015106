// Stand-in for the chart library's thin-client action, run by name on a server request; it names the
// project's ServerActionEvent, so it lives beside it rather than in stubs.
package ilog.views.gantt.servlet;

import javax.servlet.ServletException;

public interface IlvServerAction {

    void actionPerformed(ServerActionEvent event) throws ServletException;
}
