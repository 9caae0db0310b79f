/*
 * Request parameter map that tracks paging. The constructor stores page 0 and the row count under
 * keys the caller gives, nextPage() raises the page and rewrites its entry, and reset() sets it
 * back to 0.
 */
package com.melvera.framework.network;

public class PageState extends StringMap {
    private int currentPage;
    private int pageCount;
    private String keyCurrentPage;

    public PageState(String keyCurrentPage, String keyRows, int rows) {
        this.keyCurrentPage = keyCurrentPage;
        putString(this.keyCurrentPage, String.valueOf(currentPage));
        putString(keyRows, String.valueOf(rows));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = Math.max(0, pageCount);
    }

    public void nextPage() {
        putString(keyCurrentPage, String.valueOf(++currentPage));
    }

    /**
     * pageCount stays 0 until setPageCount is called, so this returns true at first.
     */
    public boolean isLastPage() {
        return currentPage >= pageCount;
    }

    public void reset() {
        currentPage = 0;
        putString(keyCurrentPage, String.valueOf(0));
    }
}
