/*
 * Stand-in for the Mobile Ads SDK's configuration singleton; it holds the flag reader.
 */
package com;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public final FlagStore flagReader = new FlagStore();
}
