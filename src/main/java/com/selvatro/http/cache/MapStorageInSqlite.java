package com.selvatro.http.cache;

import com.selvatro.http.BaseResponse;
import com.selvatro.http.IdentifiableRequest;
import com.selvatro.http.Request;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Implementation of a storage using an SQLite table.
 */
public class MapStorageInSqlite implements MapStorage<Request, CacheEntry> {
    private final Connection connection;
    private final String tableName;
    private final SimpleDateFormat simpleDateFormat;

    /**
     * Instantiates a new {@link MapStorage} using SQLite as storage provider.
     *
     * @param connection {@link Connection} to the DB to use.
     * @param tableName  The name of the table to use to store the values. If the table does not exist, it will be created.
     * @throws SQLException If there are any error creating the basic DB structure.
     */
    public MapStorageInSqlite(Connection connection, String tableName) throws SQLException {
        this.connection = connection;
        this.tableName = tableName;
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Statement statement = connection.createStatement();
        statement.executeUpdate(MessageFormat.format(
                "CREATE TABLE IF NOT EXISTS `{0}` (" +
                        "`id` INTEGER PRIMARY KEY," +
                        "`request_hash_code` INTEGER NOT NULL UNIQUE," +
                        "`response_status_code` INTEGER NOT NULL," +
                        "`response_body` TEXT," +
                        "`expiration` TEXT NOT NULL," +
                        "`deadline` TEXT NOT NULL," +
                        "`created` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                        "`updated` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
                tableName
        ));
        statement.close();
    }

    /**
     * Checks if a resource is already defined.
     *
     * @param request Key of the object instance.
     * @return Whether the resource is already defined.
     * @throws IOException If there was any error accessing the data.
     */
    @Override
    public boolean contains(Request request) throws IOException {
        try {
            final Statement statement = connection.createStatement();
            final ResultSet resultSet = statement.executeQuery(MessageFormat.format(
                    "SELECT count(*) as count FROM {0} WHERE `request_hash_code` = ''{1}''",
                    this.tableName, String.valueOf(new IdentifiableRequest(request).hashCode())
            ));
            if (resultSet.next()) {
                final boolean exists = resultSet.getInt("count") == 1;
                statement.close();
                return exists;
            } else {
                statement.close();
                return false;
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the object instance matching the specified key.
     *
     * @param request Key of the object instance.
     * @return Object instance matching the specified key.
     * @throws IOException If there was any error accessing the data.
     */
    @Override
    public CacheEntry read(Request request) throws IOException {
        if(!this.contains(request)) {
            throw new IllegalStateException("Request is not cached.");
        }
        try {
            final Statement statement = connection.createStatement();
            final ResultSet resultSet = statement.executeQuery(MessageFormat.format(
                    "SELECT * FROM {0} WHERE `request_hash_code` = ''{1}''",
                    this.tableName, String.valueOf(new IdentifiableRequest(request).hashCode())
            ));
            if (resultSet.next()) {
                final CacheEntry cacheEntry = new CacheEntry(
                        new BaseResponse(
                                resultSet.getInt("response_status_code"),
                                resultSet.getString("response_body")
                        ),
                        simpleDateFormat.parse(
                                resultSet.getString("expiration")
                        ),
                        simpleDateFormat.parse(
                                resultSet.getString("deadline")
                        )
                );
                statement.close();
                return cacheEntry;
            } else {
                throw new IllegalStateException("Request is not cached.");
            }
        } catch (SQLException | ParseException e) {
            throw new IOException(e);
        }
    }

    /**
     * Sets the instance of {@link CacheEntry} as the value of the {@link Request}.
     *
     * @param request Key of the object instance.
     * @param cacheEntry Object instance to store.
     * @throws IOException If there was any error accessing the data.
     */
    @Override
    public void write(Request request, CacheEntry cacheEntry) throws IOException {
        try {
            if (this.contains(request)) {
                final String updateSql = "UPDATE " + this.tableName +" " +
                        "SET `response_status_code` = ?, `response_body` = ?, `expiration` = ?," +
                        "`deadline`= ?," +
                        "`updated` = ? " +
                        "WHERE `request_hash_code` = ?";

                PreparedStatement updateStatement = connection.prepareStatement(updateSql);
                updateStatement.setInt(1, cacheEntry.response.getStatusCode());
                updateStatement.setString(2, cacheEntry.response.getBody());
                updateStatement.setString(3, this.simpleDateFormat.format(cacheEntry.expiration));
                updateStatement.setString(4, this.simpleDateFormat.format(cacheEntry.deadline));
                updateStatement.setString(5, this.simpleDateFormat.format(new Date()));
                updateStatement.setString(6, String.valueOf(new IdentifiableRequest(request).hashCode()));
                updateStatement.executeUpdate();
                updateStatement.close();
            } else {
                final String insertSql = "INSERT INTO  " + this.tableName + " " +
                        "(`request_hash_code`,`response_status_code`,`response_body`,`expiration`," +
                        "`deadline`,`updated`)" +
                        "VALUES(?,?,?,?,?,?)";

                PreparedStatement updateStatement = connection.prepareStatement(insertSql);
                updateStatement.setString(1, String.valueOf(new IdentifiableRequest(request).hashCode()));
                updateStatement.setInt(2, cacheEntry.response.getStatusCode());
                updateStatement.setString(3, cacheEntry.response.getBody());
                updateStatement.setString(4, this.simpleDateFormat.format(cacheEntry.expiration));
                updateStatement.setString(5, this.simpleDateFormat.format(cacheEntry.deadline));
                updateStatement.setString(6, this.simpleDateFormat.format(new Date()));
                updateStatement.executeUpdate();
                updateStatement.close();
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * Deletes all the stored resources, if any.
     *
     * @throws IOException If there was any error accessing the data.
     */
    @Override
    public void clear() throws IOException {
        try {
            Statement statement = connection.createStatement();
            statement.executeUpdate(MessageFormat.format(
                "DELETE FROM `{0}`",
                this.tableName
            ));
            statement.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * Deletes a stored resource.
     * @param request Key of the object instance.
     * @throws IOException If there was any error accessing the data or no entry was deleted.
     */
    @Override
    public void delete(Request request) throws IOException {
        try {
            Statement statement = connection.createStatement();
            final int affectedRows = statement.executeUpdate(MessageFormat.format(
                "DELETE FROM {0} WHERE `request_hash_code` = ''{1}''",
                this.tableName, String.valueOf(new IdentifiableRequest(request).hashCode())
            ));
            statement.close();
            if(affectedRows == 0) {
                throw new SQLException("No rows were affected");
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns all the stored values (instances of {@link CacheEntry}).
     *
     * @return All the stored values (instances of {@link CacheEntry}).
     * @throws IOException If there was any error accessing the data.
     */
    @Override
    public Collection<CacheEntry> get() throws IOException {
        try {
            final Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(MessageFormat.format(
                    "SELECT * FROM {0} ",
                    this.tableName
            ));
            final Collection<CacheEntry> cacheEntries = new HashSet<>();
            while (resultSet.next()) {
                cacheEntries.add(new CacheEntry(
                    new BaseResponse(
                        resultSet.getInt("response_status_code"),
                        resultSet.getString("response_body")
                    ),
                    simpleDateFormat.parse(resultSet.getString("expiration")),
                    simpleDateFormat.parse(resultSet.getString("deadline"))
                ));
            }
            statement.close();
            return cacheEntries;
        } catch (SQLException | ParseException e) {
            throw new IOException(e);
        }
    }
}
