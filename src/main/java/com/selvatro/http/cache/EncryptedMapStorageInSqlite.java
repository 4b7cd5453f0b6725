package com.selvatro.http.cache;

import com.selvatro.commons.EncryptionHelper;
import com.selvatro.http.BaseResponse;
import com.selvatro.http.Request;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class EncryptedMapStorageInSqlite extends MapStorageInSqlite {
    private final EncryptionHelper encryptionHelper;
    /**
     * Instantiates a new {@link MapStorage} using SQLite as storage provider.
     *
     * @param connection {@link Connection} to the DB to use.
     * @param tableName  The name of the table to use to store the values. If the table does not exist, it will be created.
     * @param password   The password from which the encryption key is derived.
     * @throws SQLException If there are any error creating the basic DB structure.
     */
    public EncryptedMapStorageInSqlite(Connection connection, String tableName, String password) throws SQLException, EncryptionHelper.EncryptionUnavailableException {
        super(connection, tableName);
        encryptionHelper = new EncryptionHelper(password);
    }

    @Override
    public CacheEntry read(Request request) throws IOException {
        CacheEntry cacheEntry = super.read(request);
        try {
            return decryptCacheEntry(cacheEntry);
        } catch (EncryptionHelper.EncryptionUnavailableException e) {
            throw new RuntimeException(e);
        }
    }

    private CacheEntry decryptCacheEntry(CacheEntry cacheEntry) throws EncryptionHelper.EncryptionUnavailableException {
        // Stored body format: "<iv>|<encrypted data>"
        final String[] encryptedData = cacheEntry.response.getBody().split("\\|");
        return new CacheEntry(
                new BaseResponse(
                        cacheEntry.response.getStatusCode(),
                        encryptionHelper.decrypt(
                                new EncryptionHelper.EncryptedData(encryptedData[0], encryptedData[1])
                        )
                ),
                cacheEntry.expiration,
                cacheEntry.deadline
        );
    }

    @Override
    public void write(Request request, CacheEntry cacheEntry) throws IOException {
        final String rawBody = cacheEntry.response.getBody();
        EncryptionHelper.EncryptedData ed = null;
        try {
            ed = encryptionHelper.encrypt(rawBody);
        } catch (EncryptionHelper.EncryptionUnavailableException e) {
            throw new RuntimeException(e);
        }
        super.write(request, new CacheEntry(
                new BaseResponse(cacheEntry.response.getStatusCode(), ed.getIv() + "|" + ed.getEncryptedData()),
                cacheEntry.expiration,
                cacheEntry.deadline
        ));
    }

    @Override
    public Collection<CacheEntry> get() throws IOException {
        Collection<CacheEntry> entries = super.get();
        Collection<CacheEntry> nonEncrypted = new HashSet<>();
        for(CacheEntry cacheEntry: entries) {
            try {
                nonEncrypted.add(decryptCacheEntry(cacheEntry));
            } catch (EncryptionHelper.EncryptionUnavailableException e) {
                throw new RuntimeException(e);
            }
        }
        return nonEncrypted;
    }
}
