package app.consent;

/**
 * Marks ConsentRequestParams' builder-only constructor; callers pass null.
 */
final class RequestParamsMarker {
    private RequestParamsMarker() {
    }
}
