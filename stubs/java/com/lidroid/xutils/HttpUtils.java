// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: only the members the code calls; the download is handed on to okhttp.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The progress interval is fixed at one second in this stub and ignores the callback, unlike
     * xUtils 2, which takes it from the callback's rate (one second by default).
     */
    private static final long PROGRESS_RATE_MS = 1000;

    /**
     * Downloads url into target. autoResume asks for the rest of an existing target (Range); autoRename renames the
     * file to the name in the reply's Content-Disposition, if any.
     */
    public HttpHandler<File> download(String url, String target, final boolean autoResume, final boolean autoRename,
                                      RequestCallBack<File> callback) {
        if (url == null) throw new IllegalArgumentException("url may not be null");
        if (target == null) throw new IllegalArgumentException("target may not be null");
        final HttpHandler<File> handler = new HttpHandler<File>(callback);
        final File file = new File(target);
        final long have = autoResume && file.isFile() ? file.length() : 0;
        handler.postStart();
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (have > 0) builder.header("Range", "bytes=" + have + "-");
            request = builder.build();
        } catch (IllegalArgumentException e) {
            handler.postFailure(new HttpException(e), e.getMessage());
            return handler;
        }
        Call call = CLIENT.newCall(request);
        handler.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.postFailure(new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        HttpException error = new HttpException(response.code(), response.message());
                        handler.postFailure(error, error.getMessage());
                        return;
                    }
                    boolean append = have > 0 && response.code() == HttpURLConnection.HTTP_PARTIAL;
                    File result = save(response.body(), file, append ? have : 0, handler);
                    if (result == null) return; // cancelled
                    if (autoRename) result = rename(result, response.header("Content-Disposition"));
                    handler.postSuccess(result);
                } catch (IOException e) {
                    handler.postFailure(new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
        return handler;
    }

    private static File save(ResponseBody body, File file, long start, HttpHandler<File> handler) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        long length = body.contentLength();
        long total = length < 0 ? -1 : length + start;
        long current = start;
        long last = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file, start > 0);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (handler.isCancelled()) return null;
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - last >= PROGRESS_RATE_MS) {
                    last = now;
                    handler.postLoading(total, current);
                }
            }
            out.flush();
        } finally {
            out.close();
        }
        handler.postLoading(total < 0 ? current : total, current);
        return file;
    }

    private static File rename(File file, String disposition) {
        if (disposition == null) return file;
        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
        if (!m.find()) return file;
        String name = new File(m.group(1).trim()).getName();
        if (name.isEmpty() || name.equals(file.getName())) return file;
        File renamed = new File(file.getParentFile(), name);
        while (renamed.exists()) renamed = new File(file.getParentFile(), System.currentTimeMillis() + name);
        return file.renameTo(renamed) ? renamed : file;
    }
}
