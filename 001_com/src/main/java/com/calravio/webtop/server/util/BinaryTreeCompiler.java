package com.calravio.webtop.server.util;

/**
 * BinaryTreeCompiler compiles an object into a BinaryTree, using an
 * IBinaryTreeSelector to select the left and right subtrees.
 */
public class BinaryTreeCompiler {
    private final IBinaryTreeSelector m_selector;

    /**
     * Creates a BinaryTreeCompiler with an IBinaryTreeSelector.
     * 
     * @param selector
     *            The IBinaryTreeSelector instance which will be used to select
     *            left and right subtrees of the binary tree.
     */
    public BinaryTreeCompiler(IBinaryTreeSelector selector) {
        m_selector = selector;
    }

    /**
     * Compiles an object into a binary tree.
     */
    public BinaryTree compile(Object rootData) {
        // A null rootData yields a tree with no subtrees, which is an empty tree.
        BinaryTree leftSubTree = null;
        BinaryTree rightSubTree = null;

        if (rootData != null) {
            // Each selected subtree that carries root data is compiled again through the selector.
            // Recursion stops only where the selector returns null or a subtree without data.
            BinaryTree left = getSelector().getLeftSubTree(rootData);
            leftSubTree = getBinaryTree(left);

            BinaryTree right = getSelector().getRightSubTree(rootData);
            rightSubTree = getBinaryTree(right);
        }

        return new BinaryTree(rootData, leftSubTree, rightSubTree);
    }

    /**
     * Compiles the subtree again from its root data if it has any; otherwise
     * returns the subtree as passed.
     */
    final BinaryTree getBinaryTree(BinaryTree subTree) {
        // A subtree without root data is kept as the selector returned it.
        if (subTree != null) {
            Object data = subTree.getRootData();
            if (data != null)
                subTree = compile(data);
        }
        return subTree;
    }

    /**
     * Gets this instance's IBinaryTreeSelector instance.
     * 
     * @return The IBinaryTreeSelector instance responsible for selecting the
     *         left and right subtrees.
     */
    final IBinaryTreeSelector getSelector() {
        return m_selector;
    }
}
