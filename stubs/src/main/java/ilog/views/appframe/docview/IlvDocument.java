// Stand-in for the designer framework's document interface.
package ilog.views.appframe.docview;

import ilog.views.appframe.IlvApplication;

public interface IlvDocument {
    IlvApplication getApplication();
}
