// Stand-in for the designer application (plain: only named as a type here).
package ilog.views.builder;

public class IlvBuilder {
}
