package com.lordetra.yiliangdian.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordCheckUtilsTest {

    @Test
    public void passwordRuleTakesSixToFifteenLettersOrDigits() {
        assertTrue(PasswordCheckUtils.isPassword("abc123"));
        assertFalse(PasswordCheckUtils.isPassword("abc12"));
        assertFalse(PasswordCheckUtils.isPassword("abcdefgh12345678"));
        assertFalse(PasswordCheckUtils.isPassword("abc 123"));
    }
}
