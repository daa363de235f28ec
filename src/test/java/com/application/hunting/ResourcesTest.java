package com.application.hunting;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoadFromTheManifestPackage() {
        assertEquals("Easyhunt", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
