/*
 * Carries one client-sent action to the server-side handlers: the HTTP request becomes the event
 * source, alongside the hierarchy chart, the action name, an optional servlet support object and
 * the raw string parameters. Handlers read parameters by position through the typed getters. Each
 * getter bounds-checks the index first and turns a bad index or an unparsable number into a
 * ServletException with a localized message.
 */
package ilog.views.gantt.servlet;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.IlvResourceUtil;

import java.util.EventObject;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * An event that describes an action name and action parameters.
 */
public class ServerActionEvent
    extends EventObject
{
    private IlvHierarchyChart chart;
    private String actionName;
    private IlvGanttServletSupport servletSupport;
    private String[] parameters;

    /**
     * Constructor
     */
    public ServerActionEvent(HttpServletRequest request,
                             IlvHierarchyChart chart,
                             String actionName,
                             String[] parameters) {
        // The request is kept as the EventObject source, which is why getRequest casts getSource
        // back to HttpServletRequest; EventObject rejects a null source, so a request is required.
        super(request);
        this.chart = chart;
        this.actionName = actionName;
        this.parameters = parameters;
    }

    /**
     * Constructor
     */
    public ServerActionEvent(HttpServletRequest request,
                             IlvHierarchyChart chart,
                             String actionName,
                             IlvGanttServletSupport servletSupport,
                             String[] parameters) {
        super(request);
        this.chart = chart;
        this.actionName = actionName;
        // Only this constructor sets the support object; events built with the other constructor
        // return null from getServletSupport.
        this.servletSupport = servletSupport;
        this.parameters = parameters;
    }

    /**
     * Get the action name.
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * Get the parameters.
     */
    public String[] getParameters() {
        return parameters;
    }

    /**
     * Get the number of parameters.
     */
    public int getParameterCount() {
        return parameters.length;
    }

    /**
     * Get the HttpServletRequest.
     */
    public HttpServletRequest getRequest() {
        return (HttpServletRequest)getSource();
    }

    /**
     * Get the chart.
     */
    public IlvHierarchyChart getChart() {
        return chart;
    }

    /**
     * Get the server side support for the Gantt chart.
     */
    public IlvGanttServletSupport getServletSupport() {
        return servletSupport;
    }

    /**
     * Valid indexes run from 0 to parameters.length - 1; with two parameters, index -1 or 2
     * throws, and the offending index is appended to the message.
     */
    private void checkIndex(int index) throws ServletException {
        if (index < 0 ||
            index >= parameters.length) {
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(ServerActionEvent.class, "badIndex");
            throw new ServletException(errorMsg + " " + index);
        }
    }

    /**
     * Return the parameter as a String
     */
    public String getStringParameter(int index) throws ServletException {
        checkIndex(index);
        return parameters[index];
    }

    /**
     * Return the parameter as an integer
     */
    public int getIntParameter(int index) throws ServletException {
        checkIndex(index);
        try {
            // Integer.parseInt accepts only an optional sign and decimal digits, so values such as
            // " 12" or "1.5" end up as a ServletException that carries only the localized message.
            return Integer.parseInt(parameters[index]);
        } catch(NumberFormatException e) {
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(ServerActionEvent.class, "badIntFormat");
            throw new ServletException(errorMsg);
        }
    }

    /**
     * Return the parameter as a float.
     */
    public float getFloatParameter(int index) throws ServletException {
        checkIndex(index);
        try {
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "1.5", "2e3"
            // or "NaN"; other text ends up as a ServletException.
            return Float.parseFloat(parameters[index]);
        } catch(NumberFormatException e) {
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(ServerActionEvent.class, "badFloatFormat");
            throw new ServletException(errorMsg);
        }
    }
}
