// Stand-in for the chart library's placeholder root resource of a model with several top resources.
package ilog.views.gantt.model;

public class IlvNullResource extends IlvAbstractResource {

    private String id;
    private String name;
    private float quantity;

    public IlvNullResource(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }
}
