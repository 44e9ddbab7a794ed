package com.belmedor.base.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DESUtilTest {

    @After
    public void clearKey() {
        System.clearProperty(DESUtil.KEY_PROPERTY);
    }

    /** What the stand-in server encrypts, DESUtil decrypts back: with the default and a set key. */
    @Test
    public void decryptsWhatTheStandInServerEncrypts() {
        String json = "[{\"lineNo\":\"12路\",\"stationName\":\"火车站\",\"distance\":350}]";
        assertEquals(json, DESUtil.decrypt(StandInServer.encrypt(json)));

        System.setProperty(DESUtil.KEY_PROPERTY, "Other#K1");
        assertEquals(json, DESUtil.decrypt(StandInServer.encrypt(json)));
    }

    /** Text that is not encrypted with the key fails instead of giving garbage. */
    @Test
    public void failsOnTextOfAnotherKeyOrPlainText() {
        String encrypted = StandInServer.encrypt("{\"a\":1}");
        System.setProperty(DESUtil.KEY_PROPERTY, "Other#K1");
        try {
            DESUtil.decrypt(encrypted);
            fail("decrypted with the wrong key");
        } catch (IllegalArgumentException expected) {
        }
        try {
            DESUtil.decrypt("{\"a\":1}");
            fail("decrypted plain text");
        } catch (IllegalArgumentException expected) {
        }
    }
}
