package com.belmevex.easyfrench;

import org.junit.After;
import org.junit.Before;

/** Each account test runs online, on a device of its own, and closes the screens it opened. */
public abstract class AccountTestBase {

    @Before
    public void setUp() {
        AccountJobsTest.online();
    }

    @After
    public void tearDown() {
        new AccountJobsTest().closeScreens();
    }
}
