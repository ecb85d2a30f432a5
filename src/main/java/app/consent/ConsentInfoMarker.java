package app.consent;

/**
 * Marks ConsentInfo's builder-only constructor; callers pass null.
 */
final class ConsentInfoMarker {
    private ConsentInfoMarker() {
    }
}
