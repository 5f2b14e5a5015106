// Stand-in for the chart library's task run on the servlet's chart thread.
package ilog.views.util.servlet;

import java.io.IOException;

import javax.servlet.ServletException;

public interface IlvServletRunnable {

    void run() throws IOException, ServletException;
}
