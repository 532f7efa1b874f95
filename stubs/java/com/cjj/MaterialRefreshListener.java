// Stand-in for MaterialRefreshLayout's listener (not served by Maven Central).
package com.cjj;

public abstract class MaterialRefreshListener {

    /** A pull down asked for new content. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The refresh has ended. */
    public void onfinish() {
    }
}
