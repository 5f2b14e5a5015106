package com.calravio.webtop.server.webtopform;

import org.jdom.Element;

/**
 * Gives the group structure of a canvas, as XML.
 */
public interface IWFGroupStructure
{
    Element getStructure();
}
