package com.fenlerel.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.fenlerel.utilities.URLClass;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance: relative paths of ApiInterface resolve against URLClass.BASE_URL,
 * absolute ones go to their own host. Callbacks run on the main thread.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Built on the first call and reused afterwards.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            // Posting callbacks to the main looper lets them touch views and show toasts directly.
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLClass.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
