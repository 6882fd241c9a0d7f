/*
 * Base class whose three helpers run SQL through a JdbcTemplate and let callbacks bind parameters
 * and turn the results into a value. setDataSource must be called before any helper, since the
 * template is null until then. executeQuery and executeStatement take a new connection from the
 * template's data source on each call. try-with-resources closes that connection and the statement
 * on every path. Every helper logs a failure and rethrows it as an unchecked RuntimeException that
 * carries only the message text.
 */
package de.lorsazo.cs.co.sv.dbservice.server.impl;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public abstract class AbstractDao {

    /**
     * setParameters runs before execution. Whatever process returns from the open result set
     * becomes executeQuery's return value.
     */
    protected interface QueryExecutor<T> {
        void setParameters(OraclePreparedStatement statement) throws Exception;

        T process(ResultSet resultSet) throws Exception;

    }

    /**
     * For callable statements the callback runs the statement itself in execute, so it decides
     * between executeQuery, execute and reading out-parameters.
     */
    protected interface StatementExecutor<T> {
        void setParameters(OracleCallableStatement statement) throws Exception;

        T execute(OracleCallableStatement statement) throws Exception;

    }

    /**
     * Gets the shared template and an empty parameter source to fill. It builds and runs its own
     * named-parameter query.
     */
    protected interface QueryExecutorJdbc<T> {

        T prepareAndExecuteQuery(JdbcTemplate jdbcTemplate, MapSqlParameterSource parameters) throws Exception;

    }

    protected static final Logger LOGGER = LoggerFactory.getLogger(AbstractDao.class);
    protected JdbcTemplate template;

    /**
     * Opens a fresh connection per call and closes it and the statement when done.
     */
    protected <T> T executeQuery(String query, QueryExecutor<T> queryExecutor) {
        // Stays null only if process itself returns null, because every failure leaves by the
        // throw below.
        T result = null;
        try (Connection conn = this.template.getDataSource().getConnection();
                OraclePreparedStatement statement = (OraclePreparedStatement) conn.prepareStatement(query);) {

            queryExecutor.setParameters(statement);

            final ResultSet rSet = statement.executeQuery();

            result = queryExecutor.process(rSet);

            // If process throws, this line is skipped. Closing the statement in try-with-resources
            // then also closes its result set, as JDBC requires.
            rSet.close();

        } catch (Exception sqlEx) {
            LOGGER.error("Could not execute query. Caused by: {}", sqlEx.getMessage(), sqlEx);
            throw new RuntimeException("Exception while executing query: " + sqlEx.getMessage());
        }
        return result;
    }

    protected <T> T executeStatement(String query, StatementExecutor<T> statementExecutor) {
        T result = null;
        try (Connection conn = this.template.getDataSource().getConnection();
                OracleCallableStatement statement = (OracleCallableStatement) conn.prepareCall(query);) {

            statementExecutor.setParameters(statement);

            result = statementExecutor.execute(statement);

            statement.close();

        } catch (Exception sqlEx) {
            LOGGER.error("Could not execute query. Caused by: {}", sqlEx.getMessage(), sqlEx);
            throw new RuntimeException("Exception while executing statement: " + sqlEx.getMessage());
        }
        return result;
    }

    protected <T> T executeQueryJdbc(QueryExecutorJdbc<T> queryExecutorJdbc) {
        T result = null;
        try {

            // A new, empty source on each call, so parameters never carry over between queries.
            MapSqlParameterSource parameters = new MapSqlParameterSource();

            result = queryExecutorJdbc.prepareAndExecuteQuery(this.template, parameters);

        } catch (Exception sqlEx) {
            LOGGER.error("Could not execute query. Caused by: {}", sqlEx.getMessage(), sqlEx);
            throw new RuntimeException("Exception while executing query: " + sqlEx.getMessage());
        }
        return result;
    }

    // Setter method for spring based injection
    public void setDataSource(final DataSource dataSource) {
        // Each call replaces the template. Helpers that are already running keep the template they
        // started with.
        this.template = new JdbcTemplate(dataSource);
    }

}
