// Stand-in for the designer framework's message event sent to document views.
package ilog.views.appframe.event;

import java.util.EventObject;

public class MessageEvent extends EventObject {
    public MessageEvent(Object source) {
        super(source);
    }
}
