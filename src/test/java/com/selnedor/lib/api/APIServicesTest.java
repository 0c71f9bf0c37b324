/*
 * A Result callback records whichever of its two methods runs. Each test waits on it, then asserts
 * on parsed fields, error codes, or the message chosen for a throwable.
 */
package com.selnedor.lib.api;

import com.selnedor.lib.api.response.ResponseAppLatest;
import com.telvero.AppTestCase;
import com.telvero.RunApp;

import org.junit.Test;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The backend calls reach onResponse, or onFailure with the server's or the transport's error. */
public class APIServicesTest extends AppTestCase {

    static class Result<T> implements RequestCallback<T> {
        T response;
        String message;
        String[] errors;

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onFailure(String errorMessage, String[] params) {
            message = errorMessage;
            errors = params;
        }

        Result<T> await() throws InterruptedException {
            // The condition holds only after onResponse with a non-null response, or onFailure
            // with non-null params. A failure that passes null params never satisfies it.
            RunApp.idleUntil(() -> response != null || errors != null);
            return this;
        }
    }

    @Test
    public void latestAppsArriveParsed() throws Exception {
        Result<ResponseAppLatest> latest = new Result<>();
        APIServices.getAppLatest(40, latest);
        latest.await();
        assertEquals(2, latest.response.getItems().size());
        assertEquals("Notes", latest.response.getItems().get(0).getApp_name());
        assertEquals("com.example.notes", latest.response.getItems().get(0).getApp_packagename());
    }

    @Test
    public void serverErrorAndTransportFailureReachOnFailure() throws Exception {
        Result<Object> unknown = new Result<>();
        // The raw RequestCallback cast lets a Result<Object> stand where the typed callback is
        // expected.
        APIServices.getAppExchange("999", 10, (RequestCallback) unknown);
        unknown.await();
        assertEquals("Unknown id: 999", unknown.message);
        assertArrayEquals(new String[]{"404"}, unknown.errors);

        // Stopping the server makes the next call a transport failure, reported with code 1001 and
        // no response.
        backend.stop();
        Result<Object> down = new Result<>();
        APIServices.getAppAlbum("101", 50, "en", "US", (RequestCallback) down);
        down.await();
        assertEquals(Arrays.asList("1001"), Arrays.asList(down.errors));
        assertEquals(null, down.response);
    }

    @Test
    public void errorMessageFromThrowableNamesTimeoutsOnly() {
        // Only a SocketTimeoutException gets its own message. A plain IOException gets the general
        // retry text.
        assertEquals("MEssage SocketTimeout Here", ResponseCallback.errorMessageFromThrowable(new SocketTimeoutException()));
        assertEquals("Error occurs. Please try again later!", ResponseCallback.errorMessageFromThrowable(new IOException()));
    }
}
