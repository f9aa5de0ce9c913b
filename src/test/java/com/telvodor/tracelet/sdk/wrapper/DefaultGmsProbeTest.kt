package com.telvodor.tracelet.sdk.wrapper

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultGmsProbeTest {
    @Test
    fun classesAreLinkedButNoPlayServicesPackageIsInstalled() {
        assertTrue(DefaultGmsProbe.locationClassesLinked())
        assertFalse(DefaultGmsProbe.playServicesPackageEnabled(RuntimeEnvironment.getApplication()))
    }
}
