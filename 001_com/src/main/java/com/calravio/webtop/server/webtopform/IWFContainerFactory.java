package com.calravio.webtop.server.webtopform;

/**
 * Creates groups and command areas and adds them into itself.
 */
public interface IWFContainerFactory
{
    WFGroup creaddWFGroup(String id);

    WFCommandArea creaddWFCommandArea(WFCommandArea.AreaType areaType);
}
