// Stand-in for the unserved zlc.season.rxdownload library: only the members this app calls.
// One OkHttp request per download (context and maxThread are not needed and not kept).
package zlc.season.rxdownload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownload {
    private static RxDownload instance;
    private final OkHttpClient client = new OkHttpClient();

    private RxDownload() {
    }

    public static synchronized RxDownload getInstance() {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    public RxDownload context(Context context) {
        return this;
    }

    public RxDownload maxThread(int max) {
        return this;
    }

    /**
     * Downloads url into savePath/saveName on an io thread, emitting progress; completes once the
     * whole file is written (to a ".part" file first, then renamed), errors on any failure.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                try {
                    File dir = new File(savePath);
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + savePath);
                    }
                    File target = new File(dir, saveName);
                    File part = new File(dir, saveName + ".part");
                    Request request = new Request.Builder().url(url).build();
                    try (Response response = client.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        long total = response.body().contentLength();
                        long done = 0;
                        subscriber.onNext(new DownloadStatus(0, total));
                        // Each call starts from byte 0 and overwrites any earlier .part file. The
                        // RxDownload library can resume an interrupted download with range
                        // requests.
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                out.write(buffer, 0, n);
                                done += n;
                                subscriber.onNext(new DownloadStatus(done, total));
                            }
                        }
                        if (total >= 0 && done != total) {
                            throw new IOException("incomplete download: " + done + " of " + total);
                        }
                    }
                    if (target.exists() && !target.delete() || !part.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
