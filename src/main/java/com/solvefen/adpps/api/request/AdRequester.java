package com.solvefen.adpps.api.request;

import android.content.Context;

import com.parse.ParseQuery;
import com.solvefen.adpps.api.response.AdResponse;
import com.solvefen.adpps.settings.model.ParseSettings;

import io.reactivex.Observable;

/**
 * Fetches this app's ad configuration: the row of the class classQuery() whose "package" is the
 * app's package.
 */
public class AdRequester {
    private final ParseSettings settings;

    public AdRequester(ParseSettings settings) {
        this.settings = settings;
    }

    public Observable<AdResponse> request(final Context context) {
        return Observable.fromCallable(() -> new AdResponse(ParseQuery.getQuery(settings.classQuery())
                .whereEqualTo("package", context.getPackageName())
                .getFirst()));
    }
}
