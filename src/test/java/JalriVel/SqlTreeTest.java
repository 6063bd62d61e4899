/*
 * Checks two SQL-building pieces. TimestampCastRewriter turns a TIMESTAMP call with one or two
 * string arguments into a CAST to 'timestamp' and passes any other call through unchanged.
 * ScopeIdentityQuery builds its SQL from the dialect of a live connection opened through
 * SyncStatusManagerTest.connect.
 */
package JalriVel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import org.junit.jupiter.api.Test;

class SqlTreeTest {
    /**
     * Every argument becomes a string Literal, and each call sits at location 5, so the test can
     * check that the rewritten call keeps that location.
     */
    private static FunctionCall call(String name, String... arguments) {
        NodeList<SqlNode> list = new NodeList<>();
        for (String argument : arguments) {
            list.add(new Literal(new DataType(ValueType.STRING, argument)));
        }
        return new FunctionCall(name, 5, list);
    }

    @Test
    void timestampWithOneOrTwoArgumentsBecomesCast() throws Exception {
        TimestampCastRewriter rewriter = new TimestampCastRewriter();
        FunctionCall date = call("TIMESTAMP", "2024-01-02");
        assertTrue(rewriter.matches(date));
        FunctionCall cast = (FunctionCall)rewriter.rewrite(date);
        assertEquals("CAST('2024-01-02', 'timestamp')", cast.toString());
        assertEquals(5, cast.getLocation());
        // The name matches in any case. With a date and a time, the two are joined by CONCAT with
        // a single space before the CAST.
        assertEquals("CAST(CONCAT('2024-01-02', ' ', '10:20'), 'timestamp')",
                rewriter.rewrite(call("timestamp", "2024-01-02", "10:20")).toString());

        // Three arguments fall outside the one-or-two rule, so there is no match.
        assertFalse(rewriter.matches(call("TIMESTAMP", "a", "b", "c")));
        FunctionCall now = call("NOW");
        assertFalse(rewriter.matches(now));
        // A call that does not match comes back as the very same object.
        assertSame(now, rewriter.rewrite(now));
    }

    @Test
    void identityStatementFollowsTheDialect() throws Exception {
        try (Connection connection = SyncStatusManagerTest.connect()) {
            // A dialect that names scope_identity gives SCOPE_IDENTITY(). With only a quote
            // character, the query selects from the table quoted with that character.
            assertEquals("SELECT SCOPE_IDENTITY()", identitySql(connection, new SqlDialect("\"", "scope_identity")));
            assertEquals("SELECT * FROM `orders`", identitySql(connection, new SqlDialect("`")));
        }
    }

    /**
     * The steps run in a fixed order: connection, table, prepare, build. The method returns the
     * SQL text of the built statement.
     */
    private static String identitySql(Connection connection, SqlDialect dialect) throws Exception {
        ScopeIdentityQuery query = new ScopeIdentityQuery();
        query.setConnection(new DatabaseConnection(connection, dialect));
        query.setTable(new TableSpec().set(null, "orders"));
        query.prepare();
        return query.build().getSql();
    }
}
