/*
 * Feeds ErrorToaster.handle a KwaiException built from an ApiResponse with code 500 and an empty
 * message, then compares the latest toast, read through ServerTests.toast, with the
 * service_unavailable string. No network state is set, so the check runs with the environment
 * counting as online.
 */
package com.kuaishou.athena.utils;

import static com.galvivo.uget.server.ServerTests.toast;
import static org.junit.Assert.assertEquals;

import com.galvivo.uget.R;
import com.kuaishou.athena.KwaiApp;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failed request's toast names what failed: the network when offline, else the service. */
@RunWith(RobolectricTestRunner.class)
public class ErrorToasterTest {

    @Test
    public void serverErrorWithoutMessageWhileOnlineBlamesTheService() {
        // Null data, code 500, empty message: with no server message to show, the toast falls back
        // to the app's string.
        ErrorToaster.handle(new KwaiException(new ApiResponse<>(null, 500, "")));
        assertEquals(KwaiApp.getInstance().getString(R.string.service_unavailable), toast());
    }
}
