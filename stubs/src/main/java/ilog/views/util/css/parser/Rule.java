// Stand-in for the CSS parser's rule: the base of the style rules of a rule tree.
package ilog.views.util.css.parser;

import ilog.views.css.model.AbstractNode;

public class Rule extends AbstractNode {
}
