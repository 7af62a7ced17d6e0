// Stand-in for the Baidu search SDK: what every search answer carries, its error code.
package com.baidu.mapapi.search.core;

public abstract class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR }

    public final ERRORNO error;

    protected SearchResult(ERRORNO error) { this.error = error; }
}
