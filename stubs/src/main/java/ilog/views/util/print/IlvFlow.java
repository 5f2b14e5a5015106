// Stand-in for the chart library's text flow of a printable document (only passed around).
package ilog.views.util.print;

public class IlvFlow {
}
