/*
 * Immutable wrapper that returns the ServiceInfo it was built with; the application creates one at
 * start for ServerApi.
 */
package me.welretor.api.impl;

import me.welretor.api.impl.base.ServiceInfo;

public class ServiceProvider
{
    private final ServiceInfo serviceInfo;

    public ServiceProvider(ServiceInfo serviceInfo)
    {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInfo getServiceInfo()
    {
        return serviceInfo;
    }
}
