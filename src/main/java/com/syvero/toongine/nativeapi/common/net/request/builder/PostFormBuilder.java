/*
 * Gathers form fields and files and builds a PostFormRequest, which sends them as one multipart
 * body and reports progress. Files keep the order in which they were added, and the same list is
 * handed to the request.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import com.syvero.toongine.nativeapi.common.net.request.request.PostFormRequest;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multipart POST of files and form fields (an upload).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    /**
     * Never null, so a form with no files still builds. Files added under the same part name are
     * all kept.
     */
    private final List<PostFormRequest.FileInput> files = new ArrayList<>();

    /**
     * name is the part's field name and filename the name sent with the file; the file is read
     * only when the request body is written.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new PostFormRequest.FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files).build();
    }

    @Override
    public OkHttpRequestBuilder params(Map<String, Object> params) {
        // The caller's map is kept, not copied, so a later addParams writes into it.
        this.params = params;
        return this;
    }

    @Override
    public OkHttpRequestBuilder addParams(String key, String val) {
        // Created lazily in insertion order, so fields go out in the order they were added; a
        // repeated key keeps only its last value.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
