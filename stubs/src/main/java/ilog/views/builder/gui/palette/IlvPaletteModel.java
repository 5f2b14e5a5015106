// Stand-in for the designer's palette model: categories of looks with their texts, icons and style rules.
package ilog.views.builder.gui.palette;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModel;

import java.net.URL;
import java.util.Collection;

import javax.swing.Icon;

public interface IlvPaletteModel {
    IlvRuleModel getCSS();
    Collection getCategories();
    String getCategoryName(Object category);
    String getCategoryDescription(Object category);
    String getCategoryProperty(Object category, String property);
    boolean isCategoryLongDescription(Object category);
    Collection getObjects(Object category);
    String getObjectId(Object object);
    Icon getObjectIcon(Object object);
    String getObjectShortDescription(Object object);
    String getObjectLongDescription(Object object);
    URL getObjectStyleSheet(Object object);
    IlvRule[] getDecorationRules(Object object);
}
