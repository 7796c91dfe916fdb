/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * runs stored queries over plain JDBC.
 */
package com.ibm.core.dev.db;

import com.ibm.core.exception.SysLevelException;
import com.ibm.core.plugin.Config;
import com.ibm.core.plugin.StoredQuery;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class DBUtil {

    public static final DBUtil i = new DBUtil();

    /** The stored query of that name, or null when there is none. */
    public StoredQuery getStoredQuery(String name) {
        return Config.getInstance().getStoredQuery(name);
    }

    public String getdataSrcUrl(StoredQuery stQ) {
        return stQ.getDataSrcUrl();
    }

    /**
     * Runs a query, each ? bound to the next of values. Each row is a map of column label to value
     * as text, in column order, or, when dto names a class, an instance of it whose properties are
     * set from those values.
     */
    public List executeQuery(String url, String sql, List values, String dto) throws SysLevelException {
        List rows = new ArrayList();
        try (Connection con = DriverManager.getConnection(url);
             ResultSet rs = prepare(con, sql, values).executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Map row = new LinkedHashMap();
                for (int col = 1; col <= meta.getColumnCount(); col++) {
                    row.put(meta.getColumnLabel(col), rs.getString(col));
                }
                if (dto == null) {
                    rows.add(row);
                } else {
                    Object bean = Class.forName(dto).newInstance();
                    BeanUtils.populate(bean, row);
                    rows.add(bean);
                }
            }
        } catch (Exception e) {
            throw new SysLevelException(e);
        }
        return rows;
    }

    /** Runs an insert, update or delete, each ? bound to the next of values; returns the rows changed. */
    public int executeUpdate(String url, String sql, List values) throws SysLevelException {
        try (Connection con = DriverManager.getConnection(url)) {
            return prepare(con, sql, values).executeUpdate();
        } catch (SQLException e) {
            throw new SysLevelException(e);
        }
    }

    private static PreparedStatement prepare(Connection con, String sql, List values) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int n = 0; n < values.size(); n++) {
            ps.setObject(n + 1, values.get(n));
        }
        return ps;
    }
}
