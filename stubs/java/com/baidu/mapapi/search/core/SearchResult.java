// Stand-in for the Baidu geocoding SDK (com.baidu.mapapi.search): no geocoding service here, so no search is answered.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
