package datasource;

import api.AccountApi;

/**
 * The account service as its implementation declares it.
 */
public interface AccountDataSource extends AccountApi {
}
