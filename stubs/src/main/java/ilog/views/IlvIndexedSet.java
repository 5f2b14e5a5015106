// Stand-in for the chart library's indexed graphic set (only imported).
package ilog.views;

public class IlvIndexedSet {
}
