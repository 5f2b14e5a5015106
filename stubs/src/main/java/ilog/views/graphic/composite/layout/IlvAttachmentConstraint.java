// Stand-in for the graphics framework's constraint that attaches a child graphic to its composite.
package ilog.views.graphic.composite.layout;

public class IlvAttachmentConstraint {
}
