/*
 * The base class for these Robolectric tests, which share its server and device.
 */
package com.dalvino;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;

/**
 * Each test gets a fresh stand-in store server on the proxy port and a Device to run the app on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {
	protected StoreServer server;
	protected Device device;

	@Before
	public void startServer() throws Exception {
		// Integer.getInteger gives null when http.proxyPort is unset, and unboxing it for start
		// then throws, so runs must set that property.
		server = StoreServer.start(Integer.getInteger("http.proxyPort"));
		device = new Device();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
