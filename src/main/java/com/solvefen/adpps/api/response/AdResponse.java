/*
 * Turns one fetched row into its enabled flag and its list of network configs.
 */
package com.solvefen.adpps.api.response;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An app's ad configuration row: "enabled", and "ads", a list of {network, order}.
 */
public class AdResponse {
    private final Status status;
    private final List<AdConfig> adConfigs = new ArrayList<>();

    public AdResponse(ParseObject row) {
        status = new Status(row.getBoolean("enabled"));
        List<Map<String, Object>> ads = row.getList("ads");
        // A row without "ads" gives an empty list, not null.
        if (ads != null) {
            for (Map<String, Object> ad : ads) {
                // Each entry needs a string network and a numeric order, and intValue truncates,
                // so an order of 2.7 becomes 2. Entries keep their stored sequence;
                // AdConfig.compareTo supplies the ordering.
                adConfigs.add(new AdConfig((String) ad.get("network"), ((Number) ad.get("order")).intValue()));
            }
        }
    }

    public Status getStatus() {
        return status;
    }

    public List<AdConfig> getAdConfigs() {
        return adConfigs;
    }

    public static class Status {
        private final boolean enabled;

        Status(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
