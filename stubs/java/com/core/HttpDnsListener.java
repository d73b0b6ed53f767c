// Stand-in for the speech-evaluation SDK's HttpDNS listener: told the evaluation server address once it is looked up.
package com.core;

public interface HttpDnsListener {
    void httpNdsDataSuccess(String url);

    void httpNdsDataFail();
}
