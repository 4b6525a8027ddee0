package com.solvefen.adpps.api.response;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvefen.adpps.Identity.AdIdentity;

/**
 * One network of the ad configuration; configs sort by their order.
 */
public class AdConfig implements Comparable<AdConfig> {
    private final String network;
    private final int order;

    public AdConfig(String network, int order) {
        this.network = network;
        this.order = order;
    }

    /**
     * Null for a network that has no adapter here.
     */
    @Nullable
    public AdIdentity getIdentity() {
        if ("admob".equals(network) || "facebook".equals(network)) {
            return new AdIdentity(network);
        }
        return null;
    }

    @Override
    public int compareTo(@NonNull AdConfig other) {
        return Integer.compare(order, other.order);
    }
}
