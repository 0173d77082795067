// Stand-in for the Alibaba Cloud OSS Android SDK's OSSAuthCredentialsProvider (STS credentials
// from the app's auth server). The stand-in object store takes unsigned requests, so no
// credentials are fetched.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSAuthCredentialsProvider {
    public OSSAuthCredentialsProvider(String authServerUrl) {
    }
}
