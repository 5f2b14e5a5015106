package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.fom.type.ContainerOrientation;

import java.util.List;

/**
 * A FOM node that holds controls and groups.
 */
public interface IControlOrGroupContainer
{
  /**
   * Appends the control or group and makes this its container.
   */
  void add(ControlOrGroup controlOrGroup);

  void remove(ControlOrGroup controlOrGroup);

  ContainerOrientation getOrientation();

  boolean isEmpty();

  /**
   * The children in order; the live list, a java.util.Vector.
   */
  List getControlOrGroups();

  /**
   * Whether this is a command area.
   */
  boolean isArea();

  boolean hasGroup();

  /**
   * The children that are groups, as a new list.
   */
  List<BaseGroup> getGroups();
}
