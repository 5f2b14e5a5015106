package com.calravio.webtop.server.util;

/**
 * Selects the left and right subtrees of an object for a BinaryTreeCompiler. A subtree that
 * carries root data is compiled again through the selector; null means no subtree.
 */
public interface IBinaryTreeSelector {
    BinaryTree getLeftSubTree(Object rootData);

    BinaryTree getRightSubTree(Object rootData);
}
