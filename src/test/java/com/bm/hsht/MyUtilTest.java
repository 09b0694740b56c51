/*
 * Pins the input checks and hashing in MyUtil with plain JUnit assertions and no Android runtime:
 * password length, phone and email formats, the letter-and-digit mix, string equality and the MD5
 * hex form. Each test feeds values just inside and just outside a rule.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bm.hsht.utils.MyUtil;

import org.junit.Test;

/** The input rules that login, the password screens and feedback rest on. */
public class MyUtilTest {

    @Test
    public void passwordLengthIsSixToSixteen() {
        // verifyPwd16 is true for a bad length. Five or seventeen characters give true, while six
        // or sixteen give false. Six symbols also give false, so only the length is judged here.
        assertTrue(MyUtil.verifyPwd16("abc12"));
        assertFalse(MyUtil.verifyPwd16("abc123"));
        assertFalse(MyUtil.verifyPwd16("@@@@@@"));
        assertFalse(MyUtil.verifyPwd16("abcdefgh12345678"));
        assertTrue(MyUtil.verifyPwd16("abcdefgh123456789"));
    }

    @Test
    public void phoneIsElevenDigitsFromOne() {
        assertTrue(MyUtil.isPhoneNum("13800138000"));
        assertFalse(MyUtil.isPhoneNum("1380013800"));
        assertFalse(MyUtil.isPhoneNum("138001380001"));
        // A leading 2 fails even with eleven digits.
        assertFalse(MyUtil.isPhoneNum("23800138000"));
        assertFalse(MyUtil.isPhoneNum("1380013800a"));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        assertTrue(MyUtil.isEmailNum("staff.one@shop.example.cn"));
        assertFalse(MyUtil.isEmailNum("staff.shop.example"));
        // A domain with no dot fails, as does an empty name before the @.
        assertFalse(MyUtil.isEmailNum("staff@shop"));
        assertFalse(MyUtil.isEmailNum("@shop.example"));
    }

    @Test
    public void newPasswordMixesLettersAndDigits() {
        assertTrue(MyUtil.isCharAndNum("abc123"));
        assertFalse(MyUtil.isCharAndNum("abcdef"));
        assertFalse(MyUtil.isCharAndNum("123456"));
        assertTrue(MyUtil.isSame("abc123", "abc123"));
        assertFalse(MyUtil.isSame("abc123", "abc124"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("e99a18c428cb38d5f260853678922e03", MyUtil.MD5("abc123"));
        // Empty input is not rejected. It hashes to the well-known MD5 of zero bytes, in lower
        // case.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MyUtil.MD5(""));
    }
}
