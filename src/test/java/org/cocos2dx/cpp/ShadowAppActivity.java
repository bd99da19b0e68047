/*
 * Replaces AppActivity's two native callbacks under Robolectric, appending each argument to a
 * static list so tests can read the values in call order. The lists outlive a single test, so the
 * test setup clears them.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the game's C++ side: records what AppActivity's two native callbacks receive. */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    static final List<Boolean> internet = new ArrayList<>();
    static final List<String> purchased = new ArrayList<>();

    @Implementation
    protected static void InternetCallback(boolean available) {
        internet.add(available);
    }

    @Implementation
    protected static void InAppPurchased(String id) {
        purchased.add(id);
    }
}
