package JalriVel;

interface Cursor {

    public TreeNode getRoot();

    public Object getProperty();

    /**
     * Set the current record
     *
     * @param node the current record
     */
    public void setCurrent(TreeNode node);

    public void next();

    public void refresh();

    /**
     * next, refresh and reset return nothing; state is read through the getters.
     */
    void reset();
}
