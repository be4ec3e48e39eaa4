/*
 * Rebuilds each OkHttp request as an AWS SDK request with the same endpoint, path, method, query
 * and body, signs that copy, and copies its headers back onto the OkHttp request before sending it
 * on. The signature covers exactly what goes out only because all of these parts are copied.
 */
package com.talvano.shipmenttracker.server.interceptors.aws;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs every request with AWS Signature Version 4 (the AWS SDK's AWS4Signer), using the
 * credentials of the provider: the signer's headers (Host, X-Amz-Date, x-amz-security-token and
 * Authorization) are copied onto the request.
 */
public class AwsInterceptor implements Interceptor {

    private final AWSCredentialsProvider credentialsProvider;
    private final String serviceName;
    private final AWS4Signer signer;

    /**
     * The signer is set up once; the service name and region must match the endpoint the
     * credentials are scoped to, or the server rejects the signature.
     */
    public AwsInterceptor(AWSCredentialsProvider credentialsProvider, String serviceName, String region) {
        this.credentialsProvider = credentialsProvider;
        this.serviceName = serviceName;
        signer = new AWS4Signer();
        signer.setServiceName(serviceName);
        signer.setRegionName(region);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        DefaultRequest<Void> awsRequest = new DefaultRequest<>(serviceName);
        // The default port is left out: https on 443 gives "", on 8443 gives ":8443", so the
        // signed Host matches the one sent.
        String port = url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port();
        awsRequest.setEndpoint(URI.create(url.scheme() + "://" + url.host() + port));
        awsRequest.setResourcePath(url.encodedPath());
        awsRequest.setHttpMethod(HttpMethodName.valueOf(request.method()));
        // Each query name goes into the signature with the value queryParameter returns for it.
        for (String name : url.queryParameterNames()) {
            awsRequest.addParameter(name, url.queryParameter(name));
        }
        if (request.body() != null) {
            // The whole body is copied into memory because the signer hashes the payload bytes.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            awsRequest.setContent(new ByteArrayInputStream(buffer.readByteArray()));
            if (request.body().contentType() != null) {
                awsRequest.addHeader("Content-Type", request.body().contentType().toString());
            }
        }

        // Credentials are fetched per request, so credentials the provider refreshes are used at
        // once.
        signer.sign(awsRequest, credentialsProvider.getCredentials());

        Request.Builder signed = request.newBuilder();
        for (Map.Entry<String, String> header : awsRequest.getHeaders().entrySet()) {
            // header() replaces any header of the same name already on the request.
            signed.header(header.getKey(), header.getValue());
        }
        return chain.proceed(signed.build());
    }
}
