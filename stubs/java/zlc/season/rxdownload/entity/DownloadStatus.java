// Stand-in for the unserved zlc.season.rxdownload library: only the members this app calls.
package zlc.season.rxdownload.entity;

import java.util.Locale;

/** Progress of one download: bytes so far and the total (-1 when the server gives none). */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** The share done as text, e.g. "42.50%"; "0.00%" while the total is unknown. */
    public String getPercent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }
}
