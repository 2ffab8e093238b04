package cn.evmerix.fitcooker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On SDK 35 Robolectric's InetAddresses.isNumericAddress answers true for host names too, so the
 * OSS SDK would take its endpoint host for an IP address and refuse it. A phone answers by form.
 */
@Implements(android.net.InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
