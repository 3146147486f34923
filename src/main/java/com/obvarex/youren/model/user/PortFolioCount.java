/*
 * Portfolio counters for total works, views and likes. There are getters only, so all three stay 0
 * until set by means that write fields directly.
 */
package com.obvarex.youren.model.user;

import java.io.Serializable;

public class PortFolioCount implements Serializable {

    private static final long serialVersionUID = -3045636599772418907L;
    private int portfolioCount;
    private int portfolioViewCount;
    /**
     * The like-count field itself is named getPortfolioLikeCount, hence the getter
     * getGetPortfolioLikeCount.
     */
    private int getPortfolioLikeCount;

    public int getPortfolioCount() {
        return portfolioCount;
    }

    public int getPortfolioViewCount() {
        return portfolioViewCount;
    }

    public int getGetPortfolioLikeCount() {
        return getPortfolioLikeCount;
    }

    @Override
    public String toString() {
        return "PortFolioCount{" +
                "portfolioCount=" + portfolioCount +
                ", portfolioViewCount=" + portfolioViewCount +
                ", getPortfolioLikeCount=" + getPortfolioLikeCount +
                '}';
    }
}
