// Stand-in for datatransport cct's HttpRequest: where a batch is posted and what it carries.
package cct;

import java.net.URL;

public final class BackendRequest {
    public final URL url;
    public final Object requestBody;
    public final String apiKey;

    public BackendRequest(URL url, Object requestBody, String apiKey) {
        this.url = url;
        this.requestBody = requestBody;
        this.apiKey = apiKey;
    }
}
