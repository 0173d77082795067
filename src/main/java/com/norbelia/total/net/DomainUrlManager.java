/*
 * Holds a name-to-base-URL map filled through putDomain and plugs an interceptor into a builder
 * through with. The interceptor rewrites a request only when its "Domain-Name" header names a
 * registered entry; any other request passes through untouched. Both the map writes and the
 * lookups lock on the singleton.
 */
package com.norbelia.total.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends each request that names a domain in its "Domain-Name" header to the base URL registered
 * under that name (the header itself is dropped).
 */
public class DomainUrlManager {
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final DomainUrlManager INSTANCE = new DomainUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();

    public static DomainUrlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        // A second put under the same name replaces the earlier URL. HttpUrl.get throws on a
        // string that does not parse.
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(process(chain.request())));
    }

    private synchronized Request process(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain = domainName == null ? null : domains.get(domainName);
        if (domain == null) {
            return request;
        }
        // Only scheme, host and port are taken from the registered URL; the request keeps its own
        // path and query. A request on http port 80, for example, leaves on https, the registered
        // host and port 443, with the same path.
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build();
    }
}
