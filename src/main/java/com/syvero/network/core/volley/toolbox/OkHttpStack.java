/*
 * Adapts OkHttp to the HttpStack interface used by BasicNetwork. Each call builds a client with
 * the request's timeout, copies headers, sets the method and body, and runs the call synchronously
 * on the calling thread. It then wraps the status, the headers and the still-open body stream in
 * an Apache HttpResponse. Reading and closing that stream is left to the caller, which
 * BasicNetwork does through entityToBytes or closeQuietly.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * {@link HttpStack} that performs the request with OkHttp and hands the reply back as an
 * HttpResponse whose entity streams the OkHttp body.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares mClient's connection pool and dispatcher, so the per-request client
        // only changes timeouts; the same value bounds connecting, each read and each write.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(request.getUrl());

        // Request headers go in first, so an additional header with the same exact key replaces
        // them; entries with a null key or value are skipped.
        Map<String, String> headers = new HashMap<>();
        headers.putAll(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }

        setConnectionParametersForRequest(builder, request);

        // execute blocks the calling thread until the reply headers arrive; a non-2xx status does
        // not throw here.
        Response okResponse = client.newCall(builder.build()).execute();

        StatusLine responseStatus = new BasicStatusLine(parseProtocol(okResponse.protocol()),
                okResponse.code(), okResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        // The entity keeps the live body stream, so the OkHttp response is not closed in this
        // method.
        response.setEntity(entityFromOkHttpResponse(okResponse));

        Headers responseHeaders = okResponse.headers();
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            response.addHeader(new BasicHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return response;
    }

    private static HttpEntity entityFromOkHttpResponse(Response r) {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = r.body();
        // Without a body the entity has no content, which BasicNetwork treats as an empty body.
        if (body == null) {
            return entity;
        }
        entity.setContent(body.byteStream());
        // contentLength is -1 when OkHttp does not know it.
        entity.setContentLength(body.contentLength());
        // Copied so BasicNetwork.entityToBytes can decide whether to gunzip.
        entity.setContentEncoding(r.header("Content-Encoding"));
        MediaType type = body.contentType();
        if (type != null) {
            entity.setContentType(type.toString());
        }
        return entity;
    }

    private static void setConnectionParametersForRequest(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            // With no post body no method is set, and the builder's default GET is sent.
            case Request.Methods.DEPRECATED_GET_OR_POST:
                // Ensure backwards compatibility: a body means POST, otherwise GET.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Methods.GET:
                builder.get();
                break;
            case Request.Methods.DELETE:
                // DELETE, POST, PUT and PATCH always send a body, empty when getBody returns null.
                builder.delete(createRequestBody(request));
                break;
            case Request.Methods.POST:
                builder.post(createRequestBody(request));
                break;
            case Request.Methods.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Methods.HEAD:
                builder.head();
                break;
            case Request.Methods.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Methods.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Methods.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                // BasicNetwork does not catch IllegalStateException, so it escapes performRequest
                // unwrapped.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody createRequestBody(Request<?> r) throws AuthFailureError {
        byte[] body = r.getBody();
        if (body == null) {
            body = new byte[0];
        }
        // MediaType.parse returns null for an unparsable content type, and the body is then sent
        // without one.
        return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
    }

    /**
     * Maps OkHttp's protocol to an Apache version: SPDY becomes SPDY/3.1, both HTTP/2 variants
     * become HTTP/2.0, and any other protocol becomes HTTP/1.1.
     */
    private static ProtocolVersion parseProtocol(final Protocol p) {
        switch (p) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
            case H2_PRIOR_KNOWLEDGE:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                return new ProtocolVersion("HTTP", 1, 1);
        }
    }
}
