/*
 * Hooks Robolectric's environment set-up so CloudEndpoints.trustCertificate runs at each
 * application set-up. Any exception it throws becomes an IllegalStateException with the cause
 * kept, which stops the set-up at once instead of letting later https calls fail one by one.
 */
package com.syvero.network;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import backendstub.CloudEndpoints;

/**
 * Part of the tests' start (and of AppStart's): before Robolectric creates the Application, the
 * JVM trusts the cloud stand-in's https certificate, so the clients the Application builds at
 * once (the image loader's) reach the storage's links, as on a phone that trusts the real one.
 */
public class CloudTrustPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            CloudEndpoints.trustCertificate();
        } catch (Exception e) {
            throw new IllegalStateException("cloud stand-in: no certificate", e);
        }
    }
}
