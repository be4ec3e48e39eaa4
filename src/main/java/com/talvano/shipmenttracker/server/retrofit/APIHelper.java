package com.talvano.shipmenttracker.server.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues a call and makes up to retryCount attempts in all: a failed or unsuccessful attempt is
 * sent again on a clone (a Call runs only once). The callback gets only the final outcome: the
 * last response, or the original throwable of the last attempt.
 */
public class APIHelper {

    public static <T> void enqueueWithRetry(Call<T> call, final int retryCount, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            // One counter for all attempts, because every clone is enqueued with this same
            // callback. The first attempt counts as 1.
            private int attempt = 1;

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A retryCount of 1 or less never retries. For example, retryCount 3 means the
                // call plus at most two clones.
                if (!response.isSuccessful() && attempt < retryCount) {
                    retry(call);
                } else {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (attempt < retryCount) {
                    retry(call);
                } else {
                    callback.onFailure(call, t);
                }
            }

            private void retry(Call<T> call) {
                attempt++;
                call.clone().enqueue(this);
            }
        });
    }
}
