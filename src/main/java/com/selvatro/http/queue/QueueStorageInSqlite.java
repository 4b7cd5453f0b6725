/*
 * Stores queued Requests as text rows in one SQLite table, using the supplied parser to turn a
 * Request into text on add and the composer to rebuild it on get. The table is created in the
 * constructor if absent, so rows left by an earlier instance on the same connection and table stay
 * queued. SQLite assigns each row's id, and get orders by id, so callers see requests in the order
 * they were added. Every SQLException is rethrown as an IOException.
 */
package com.selvatro.http.queue;

import com.selvatro.commons.Function;
import com.selvatro.http.Request;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Sqlite-based queue storage.
 */
public class QueueStorageInSqlite implements QueueStorage<Request> {

    private final Connection connection;
    private final String tablename;
    private final Function<Request, String> requestParser;
    private final Function<String, Request> requestComposer;

    public QueueStorageInSqlite(Connection connection, String tablename,
        Function<Request, String> parser, Function<String, Request> composer)
        throws SQLException {

        this.connection = connection;
        this.tablename = tablename;
        this.requestParser = parser;
        this.requestComposer = composer;

        // IF NOT EXISTS keeps existing rows; the created column is filled by its default and never
        // read by this class.
        Statement s = connection.createStatement();
        s.executeUpdate(MessageFormat.format(
            "CREATE TABLE IF NOT EXISTS `{0}` ("
                + "`id` INTEGER PRIMARY KEY,"
                + "`content` TEXT NOT NULL,"
                + "`created` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP)",
            tablename
        ));
        s.close();
    }

    @Override
    public boolean isEmpty() throws IOException {
        try {
            Statement s = this.connection.createStatement();
            ResultSet rs = s.executeQuery(
                MessageFormat.format("SELECT count(id) as count FROM `{0}`", tablename)
            );
            // A count query always returns exactly one row, so next() is called without checking
            // its result.
            rs.next();
            if (rs.getInt("count") > 0) {
                s.close();

                return false;
            } else {
                s.close();

                return true;
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void add(Request request) throws IOException {
        String content = this.requestParser.apply(request);

        try {
            // Only content is inserted; SQLite assigns id because an INTEGER PRIMARY KEY column
            // stands for the rowid. Unlike the in-memory storage, adding the same request twice
            // makes two rows.
            String query = "INSERT INTO " + this.tablename + " (`content`) VALUES(?)";
            PreparedStatement ps = this.connection.prepareStatement(query);
            ps.setString(1, content);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Map<Integer, Request> get() throws IOException {
        try {
            // The rows are read once into a new map, so a later dequeue or add does not change the
            // map already returned.
            PreparedStatement ps = this.connection.prepareStatement(
                "SELECT `id`,`content` FROM " + this.tablename + " ORDER BY ID ASC"
            );
            ResultSet rs = ps.executeQuery();
            // TreeMap keeps ascending ids, so iterating the result repeats insertion order, such
            // as ids 1, 2, 5 after 3 and 4 were dequeued.
            Map<Integer, Request> requests = new TreeMap<Integer, Request>();
            while (rs.next()) {
                // The composer must invert the parser, or the Request sent on flush differs from
                // the one added.
                requests.put(rs.getInt("id"), this.requestComposer.apply(rs.getString("content")));
            }

            ps.close();

            return requests;
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void dequeue(Integer id) throws IOException {
        try {
            // Deleting an id that has no row changes nothing and raises no error.
            String query = "DELETE FROM " + this.tablename + " WHERE `id` = ?";
            PreparedStatement ps = this.connection.prepareStatement(query);
            ps.setInt(1, id);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    @Override
    public int size() throws IOException {
        try {
            int size = 0;
            String query = "SELECT count(id) as count FROM " + this.tablename;
            PreparedStatement ps = this.connection.prepareStatement(query);
            ResultSet rs = ps.executeQuery();

            // With no row, size stays 0.
            if (rs.next()) {
                size = rs.getInt("count");
            }

            ps.close();

            return size;
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }


    public String getTablename() {
        return this.tablename;
    }

}
