/*
 * This fills in both halves of a login, the in-memory session id on AppContext and the
 * CacheManager entries, and confirms UserSession sees a login. It then calls logout and checks
 * that both the session check and the cached values are cleared. The test covers the case where
 * AppContext already holds the uid when logout runs.
 */
package com.alsario.alsario.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.util.storage.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out ends the session although AppContext had already cached the uid. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void logoutForgetsTheCachedSession() {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.getInstance(app);
        // As LoginSuccessListener stores a login.
        AppContext.getInstance().sessionId = "7";
        cache.setCache00("7");
        cache.setCache02("7");
        assertTrue(UserSession.isLoggedIn());

        UserSession.logout(app);

        assertFalse(UserSession.isLoggedIn());
        // After logout the cached values read as empty strings, not null.
        assertEquals("", cache.getUid());
        assertEquals("", cache.getCache00());
    }
}
