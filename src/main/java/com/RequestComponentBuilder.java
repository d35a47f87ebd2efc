/*
 * Collects config, network and request modules through chained setters; build() then returns the
 * RequestComponentT.
 */
package com;

public interface RequestComponentBuilder<RequestComponentT> {
    RequestComponentBuilder<RequestComponentT> setConfigModule(ConfigModule configModule);

    RequestComponentBuilder<RequestComponentT> setNetworkModule(NetworkModule networkModule);

    RequestComponentBuilder<RequestComponentT> setRequestModule(RequestModule requestModule);

    RequestComponentT build();
}
