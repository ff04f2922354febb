// Stand-in for the unserved cn.smssdk SMS SDK: only the members this app calls.
// Codes are issued by the app's API server (r=user/verifyMobile), not by an SMS gateway.
package cn.smssdk;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static OkHttpClient client;

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    /**
     * Asks the API server to issue a code for the phone, on a background thread, then tells the
     * registered handlers: RESULT_COMPLETE on status "0", else RESULT_ERROR with a Throwable.
     */
    public static void getVerificationCode(String country, final String phone) {
        // The country argument is ignored here and only the phone is sent, while the real SDK uses
        // it as the phone number's country code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    requestCode(phone);
                    dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
                } catch (Exception e) {
                    dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, e);
                }
            }
        }, "SMSSDK").start();
    }

    private static void requestCode(String phone) throws Exception {
        String baseUrl = System.getProperty("moviemanager.baseUrl", "https://api.cinema-service.example/");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        FormBody body = new FormBody.Builder()
                .add("mobile", phone)
                .add("time", time)
                .add("access_token", md5(TOKEN_SALT + time))
                .build();
        Request request = new Request.Builder().url(baseUrl + "index.php?r=user/verifyMobile").post(body).build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            if (!"0".equals(json.optString("status"))) {
                throw new Exception(json.optString("msg"));
            }
        }
    }

    private static void dispatch(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (handlers) {
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
