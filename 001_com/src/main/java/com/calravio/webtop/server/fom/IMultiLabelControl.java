package com.calravio.webtop.server.fom;

/**
 * A control with several labels (a caption per place it is shown).
 */
public interface IMultiLabelControl
{
  String[] getLabels();

  void setLabels(String[] labels);

  void resetLabels();
}
