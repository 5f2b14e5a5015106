// Stand-in for the chart library's CSS writer: turns a bean into the declarations (and rules) that make it.
package ilog.views.css.model.internal;

import ilog.views.css.model.IlvRule;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.styling.IlvCSSDeclaration;

public class IlvCSSWriter {
    private final IlvCSSDOMImplementation dom;

    public IlvCSSWriter(IlvCSSDOMImplementation dom) {
        this.dom = dom;
    }

    /** The declarations of a bean of the rule named: its class, no other rule. */
    public IlvCSSCustomizerDeclarations convert(String ruleName, Object bean, Object parent) {
        Declaration d = dom.createDeclaration("class");
        d.setValue(bean.getClass().getName());
        return new IlvCSSCustomizerDeclarations(new IlvCSSDeclaration[] {d}, new IlvRule[0]);
    }

    /** The declarations of a bean and the rules of its subobjects. */
    public static class IlvCSSCustomizerDeclarations {
        private final IlvCSSDeclaration[] declarations;
        private final IlvRule[] additionalRules;

        public IlvCSSCustomizerDeclarations(IlvCSSDeclaration[] declarations, IlvRule[] additionalRules) {
            this.declarations = declarations;
            this.additionalRules = additionalRules;
        }

        public IlvCSSDeclaration[] getDeclarations() {
            return declarations;
        }

        public IlvRule[] getAdditionalRules() {
            return additionalRules;
        }
    }
}
