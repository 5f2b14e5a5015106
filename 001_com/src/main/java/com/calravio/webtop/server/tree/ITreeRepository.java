package com.calravio.webtop.server.tree;

import java.util.Enumeration;

/**
 * The source of a GenericTree's nodes.
 */
public interface ITreeRepository
{
    /**
     * (Re)loads the repository.
     */
    void Refresh();

    INode getRoot();

    /**
     * @return Enumeration of the INode children of the node with this ID
     */
    Enumeration getChildNodes(String nodeID);
}
