// Stand-in for the chart library's cache of bounding boxes per transformer (the last few kept).
package ilog.views.internal;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class IlvBoundingBoxCache implements Serializable {

    private final int size;
    private final LinkedHashMap<IlvTransformer, IlvRect> boxes;

    public IlvBoundingBoxCache(int size) {
        this.size = size;
        this.boxes = new LinkedHashMap<IlvTransformer, IlvRect>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<IlvTransformer, IlvRect> eldest) {
                return size() > IlvBoundingBoxCache.this.size;
            }
        };
    }

    /** The box kept for an equal transformer (null = identity), or null. */
    public IlvRect get(IlvTransformer t) {
        return boxes.get(t == null ? new IlvTransformer() : t);
    }

    public void put(IlvTransformer t, IlvRect r) {
        IlvTransformer key = t == null ? new IlvTransformer() : t;
        boxes.put(key, new IlvRect(r.x, r.y, r.width, r.height));
    }

    public void setInvalid() {
        boxes.clear();
    }
}
