// Stand-in for the graphics framework's graphic showing an image.
package ilog.views.graphic;

import ilog.views.IlvGraphic;

import java.awt.Image;

public class IlvIcon extends IlvGraphic {
    private final Image image;

    public IlvIcon(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
