package com.calravio.webtop.server.tree;

import java.util.Enumeration;

/**
 * This is the "entry" point into the repository.
 */
public class GenericTree
{
    private ITreeRepository myRepos;

    /**
     * constructor - need to load the repository
     */
    public GenericTree(ITreeRepository iRepos)
    {
        myRepos = iRepos;
        myRepos.Refresh();
    }

    public INode getRoot()
    {
        return myRepos.getRoot();
    }

    /**
     * @param nodeID
     * @return Enumeration of children -- it is the responsibility of the implementing repository to supply the children
     */
    public Enumeration getChildNodes(String nodeID)
    {
        return myRepos.getChildNodes(nodeID);
    }
}
