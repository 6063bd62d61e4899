package JalriVel;

/**
 * Builds the select of the identity value made by the last insert: mode 1 reads it in the
 * current scope (SCOPE_IDENTITY()), any other mode in the session (@@IDENTITY).
 */
class IdentitySelectBuilder extends QueryTemplate {
    private int mode;
    private String identity;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void initialize() {
        identity = mode == 1 ? "SCOPE_IDENTITY()" : "@@IDENTITY";
    }

    @Override
    protected SqlStatement build() {
        return new SqlStatement("SELECT " + identity);
    }
}
