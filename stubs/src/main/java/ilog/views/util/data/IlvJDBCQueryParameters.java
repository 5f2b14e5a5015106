// Stand-in for the chart library's record of a JDBC query, its connection and its mapper.
package ilog.views.util.data;

import java.sql.Connection;

public class IlvJDBCQueryParameters {

    private final String query;
    private final Connection connection;
    private final IlvTableModelMapper mapper;

    public IlvJDBCQueryParameters(String query, Connection connection, IlvTableModelMapper mapper) {
        this.query = query;
        this.connection = connection;
        this.mapper = mapper;
    }

    public String getQuery() {
        return query;
    }

    public Connection getConnection() {
        return connection;
    }

    public IlvTableModelMapper getMapper() {
        return mapper;
    }
}
