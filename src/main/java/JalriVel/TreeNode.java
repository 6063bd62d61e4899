package JalriVel;

/**
 * A node of the tree a Cursor moves over.
 */
interface TreeNode {
}
