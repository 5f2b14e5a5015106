// Stand-in for the CSS parser's rule: the base of the style rules, with its metadata declarations.
package ilog.views.util.css.parser;

import java.util.ArrayList;
import java.util.Collection;

public class Rule {
    private final Collection metadata = new ArrayList();

    /** The rule's metadata declarations. */
    public Collection getMetadata() {
        return metadata;
    }
}
