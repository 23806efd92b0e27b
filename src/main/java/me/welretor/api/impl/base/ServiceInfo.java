/*
 * Immutable holder of the API v2 URL, which the application reads from a string resource.
 */
package me.welretor.api.impl.base;

public class ServiceInfo
{
    private final String apiV2Url;

    public ServiceInfo(String apiV2Url)
    {
        this.apiV2Url = apiV2Url;
    }

    public String getApiV2Url()
    {
        return apiV2Url;
    }
}
