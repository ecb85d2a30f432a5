/*
 * Pairs a file path with an optional content Uri as an immutable value, compared and hashed by
 * both fields.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

public final class WebpData {
    private final String filePath;
    private final Uri contentUri;

    public WebpData(String filePath, Uri contentUri) {
        this.filePath = filePath;
        this.contentUri = contentUri;
    }

    public final Uri getContentUri() {
        return contentUri;
    }

    public final String getFilePath() {
        return filePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebpData)) {
            return false;
        }
        WebpData other = (WebpData) o;
        if (!Intrinsics.areEqual(filePath, other.filePath)) {
            return false;
        }
        // A null Uri equals only another null Uri.
        return Intrinsics.areEqual(contentUri, other.contentUri);
    }

    @Override
    public int hashCode() {
        // A null Uri adds 0, so it is allowed here, but a null filePath throws.
        return filePath.hashCode() * 31 + (contentUri == null ? 0 : contentUri.hashCode());
    }

    @Override
    public String toString() {
        return "WebpData(filePath=" + filePath + ", contentUri=" + contentUri + ")";
    }
}
