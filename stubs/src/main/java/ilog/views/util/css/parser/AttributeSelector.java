// Stand-in for the CSS parser's attribute selector ([name op value]).
package ilog.views.util.css.parser;

import ilog.views.util.styling.IlvCSSAttributeSelector;

public class AttributeSelector implements IlvCSSAttributeSelector {
}
