// Stand-in for Play services' ResolvableApiException: a failed Status the user can resolve.
package com.google.android.gms.common.api;

public final class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
