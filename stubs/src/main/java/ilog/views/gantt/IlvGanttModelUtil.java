// Stand-in for the chart library's Gantt model helpers: pre-order walks of the activity and resource trees.
package ilog.views.gantt;

import ilog.views.util.collections.IlvCollections;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;

public final class IlvGanttModelUtil {

    private IlvGanttModelUtil() {
    }

    public static Iterator<IlvActivity> activityPreorderIterator(IlvGanttModel model) {
        IlvActivity root = model.getRootActivity();
        return root == null ? IlvCollections.<IlvActivity>emptyIterator()
            : preorder(root, model::childActivityIterator);
    }

    public static Iterator<IlvResource> resourcePreorderIterator(IlvGanttModel model) {
        IlvResource root = model.getRootResource();
        return root == null ? IlvCollections.<IlvResource>emptyIterator()
            : preorder(root, model::childResourceIterator);
    }

    /** Parent first, then each child's subtree in child order. */
    public static <T> Iterator<T> preorder(T root, Function<T, Iterator<T>> children) {
        Deque<T> stack = new ArrayDeque<>();
        stack.push(root);
        return new Iterator<T>() {
            public boolean hasNext() {
                return !stack.isEmpty();
            }

            public T next() {
                if (stack.isEmpty()) {
                    throw new NoSuchElementException();
                }
                T node = stack.pop();
                List<T> kids = new ArrayList<>();
                children.apply(node).forEachRemaining(kids::add);
                for (int i = kids.size() - 1; i >= 0; i--) {
                    stack.push(kids.get(i));
                }
                return node;
            }
        };
    }
}
