/*
 * Checks the plugin's pure helpers (StrUtil validators, JHLoginPlugin.count and MD5Util) case by
 * case at their boundaries. One test goes end to end: with a wrong client key, an account login
 * fails at the server's signature check and the server's message reaches a toast. setUp resets
 * shared SDK state for every test, but only the last test runs the init.
 */
package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.sdk.mkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void strUtilChecks() {
        // The text "null" counts as empty, but a space does not, so input is not trimmed.
        assertTrue(StrUtil.isEmpty(null));
        assertTrue(StrUtil.isEmpty(""));
        assertTrue(StrUtil.isEmpty("null"));
        assertFalse(StrUtil.isEmpty(" "));

        // Digits only: a leading zero passes, while an empty string or a minus sign fails.
        assertTrue(StrUtil.isNumber("0123"));
        assertFalse(StrUtil.isNumber(""));
        assertFalse(StrUtil.isNumber("12a"));
        assertFalse(StrUtil.isNumber("-1"));

        // Exactly 11 digits starting with 1; the 10- and 12-digit cases bracket the length.
        assertTrue(StrUtil.isMobileNO("13800138000"));
        assertFalse(StrUtil.isMobileNO("23800138000"));
        assertFalse(StrUtil.isMobileNO("1380013800"));
        assertFalse(StrUtil.isMobileNO("138001380001"));

        // Six to 16 letters or digits starting with a letter: 5 and 17 characters fail, as do a
        // leading digit and an underscore.
        assertTrue(StrUtil.isAccordWith("abc123"));
        assertTrue(StrUtil.isAccordWith("a234567890123456"));
        assertFalse(StrUtil.isAccordWith("abc12"));
        assertFalse(StrUtil.isAccordWith("a2345678901234567"));
        assertFalse(StrUtil.isAccordWith("1abcdef"));
        assertFalse(StrUtil.isAccordWith("abc_123"));

        // Six to 16 letters or digits containing both kinds: "password" and "12345678" each lack
        // one kind, and the space fails.
        assertTrue(StrUtil.isTallyWith("pass12"));
        assertTrue(StrUtil.isTallyWith("1234567890abcdef"));
        assertFalse(StrUtil.isTallyWith("pas12"));
        assertFalse(StrUtil.isTallyWith("1234567890abcdefg"));
        assertFalse(StrUtil.isTallyWith("password"));
        assertFalse(StrUtil.isTallyWith("12345678"));
        assertFalse(StrUtil.isTallyWith("pass 123"));
    }

    @Test
    public void countSkipsOverlappingMatchesAndEmptyNames() {
        // "aaaa" gives 2, not 3, so matches are counted without overlap; an empty name gives 0.
        assertEquals(2, JHLoginPlugin.count("aaaa", "aa"));
        assertEquals(0, JHLoginPlugin.count("u1", ""));
        assertEquals(2, JHLoginPlugin.count("u1,u2,u1", "u1"));
        assertEquals(0, JHLoginPlugin.count("u1,u2", "u3"));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        // Lower-case hex; the non-ASCII case shows the UTF-8 bytes are hashed.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.md5("123456"));
        assertEquals("a8105204604a0b11e916f3879aae3b0b", MD5Util.md5("密码"));
    }

    @Test
    public void wrongClientKeyShowsServerSignError() throws Exception {
        // init runs first so that the key set on the next line is the one in force for the login.
        TestSupport.init(TestSupport.gameActivity(true));
        // A wrong key makes the sign header miss md5(body + CLIENT_KEY) on the server, which
        // rejects the request before any account lookup.
        JhConfigBean.getInstance().setClientKey("wrong");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(TestSupport.app(), LoginActivity.class)
                            .putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT)).setup().get();
            // Both values pass isAccordWith and isTallyWith as tested above.
            TestSupport.type(login, R.id.et_account, "someone1");
            TestSupport.type(login, R.id.et_password, "pass1234");
            TestSupport.click(login, R.id.bt_entergame);
            // Waits up to ten seconds for the toast showing the server's signature-failure
            // message.
            TestSupport.awaitToast("签名错误");
        } finally {
            // Restored in finally because reset does not clear JhConfigBean, so a wrong key would
            // carry into later tests.
            JhConfigBean.getInstance().setClientKey(TestSupport.CLIENT_KEY);
        }
    }
}
