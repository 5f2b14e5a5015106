// Stand-in for the chart library's cache of the bean states styling saved (only passed around).
package ilog.views.util.css.model;

public class IlvBeanStateCache {
}
