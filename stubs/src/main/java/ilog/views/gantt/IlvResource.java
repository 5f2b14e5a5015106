// Stand-in for the chart library's Gantt data model: a resource with an ID, a name and a quantity.
package ilog.views.gantt;

public interface IlvResource extends IlvHierarchyNode {

    String getID();

    void setID(String id);

    String getName();

    void setName(String name);

    float getQuantity();

    void setQuantity(float quantity);
}
