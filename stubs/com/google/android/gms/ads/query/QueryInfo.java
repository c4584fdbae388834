/* Stand-in for Google Mobile Ads' QueryInfo: ad services are not rebuilt here. */
package com.google.android.gms.ads.query;

public class QueryInfo {
    public final String query;

    public QueryInfo(String query) {
        this.query = query;
    }
}
