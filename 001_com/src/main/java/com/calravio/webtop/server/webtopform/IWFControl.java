package com.calravio.webtop.server.webtopform;

/**
 * A control of a WebtopForm.
 */
public interface IWFControl
{
    void setPosition(WFPosition position);

    String getPosition();

    void setSize(WFSize size);

    String getId();

    void setGroupId(String id);
}
