/*
 * Checks that LoginBean validates through its handler, reports each outcome to the action handler,
 * and serves default labels and failure messages.
 */
package com.ralnoro.util.login;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class LoginBeanTest {

    @Test
    void validateCountsAttempts() {
        List calls = new ArrayList();
        LoginBean bean = new LoginBean();
        // With no validate handler, validation fails.
        assertFalse(bean.validate());
        bean.setValidateHandler((user, password) -> "ann".equals(user) && "pw".equals(password));
        bean.setActionHandler(new LoginBeanActionInterface() {
            public void successAction() { calls.add("success"); }
            public void failureAction() { calls.add("failure"); }
            public void retryAction() { calls.add("retry"); }
        });
        // With two attempts, the first failure asks for a retry and the second ends in failure;
        // the count then starts over, so the third wrong try retries again.
        bean.setAttempts(2);
        bean.setUsername("ann");
        bean.setPassword("wrong");
        assertFalse(bean.validate());
        assertFalse(bean.validate());
        assertFalse(bean.validate());
        bean.setPassword("pw");
        assertTrue(bean.validate());
        assertEquals(Arrays.asList("retry", "failure", "retry", "success"), calls);

        assertEquals("User name:", bean.getUsernameLabel());
        assertEquals("Cancel", bean.getCancelButtonLabel());
        bean.setFailureType(LoginBean.FAILURE_TYPE_INVALID_HOST);
        assertEquals("Log in failed: the host is not valid.", bean.getCurrentFailureMessage());
        // A message set for a failure type replaces the default text.
        bean.setFailureMessage(LoginBean.FAILURE_TYPE_INVALID_HOST, "no host");
        assertEquals("no host", bean.getCurrentFailureMessage());
        // The none type has no message.
        assertNull(bean.getFailureMessage(LoginBean.FAILURE_TYPE_NONE));
    }
}
