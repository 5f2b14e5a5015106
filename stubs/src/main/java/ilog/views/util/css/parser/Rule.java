// Stand-in for the CSS parser's rule: the base of the style rules of a rule tree.
package ilog.views.util.css.parser;

import ilog.views.css.model.AbstractNode;

import java.util.Collection;
import java.util.Collections;

public class Rule extends AbstractNode {
    /**
     * The rule's metadata declarations. Callers write getMetadata(); the varargs parameter lets
     * IlvRule's own getMetadata() return an array beside this.
     */
    public Collection getMetadata(Object... none) {
        return Collections.EMPTY_LIST;
    }
}
