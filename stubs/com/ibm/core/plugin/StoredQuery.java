/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * a named SQL query and the database URL it runs on.
 */
package com.ibm.core.plugin;

public class StoredQuery {

    private final String query;
    private final String dataSrcUrl;

    public StoredQuery(String query, String dataSrcUrl) {
        this.query = query;
        this.dataSrcUrl = dataSrcUrl;
    }

    public String getQuery() {
        return query;
    }

    public String getDataSrcUrl() {
        return dataSrcUrl;
    }
}
