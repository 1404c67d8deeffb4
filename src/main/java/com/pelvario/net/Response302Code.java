/*
 * Handles a 302 reply: it passes the result of headerMap on the headers to parserItem and reports
 * the item with code 1000. onResponseData does nothing.
 */
package com.pelvario.net;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class Response302Code extends ResponseCodeBase {

        public Response302Code(Context context) {
                super(context);
        }

        @Override
        public String getParserData(Object object) {
                Map<String, List<String>> mapHeader = (Map<String, List<String>>) object;
                String location = headerMap(mapHeader);
                AuthenticationItem item = parserItem(location);
                // Without a delegate, the parsed item is dropped.
                if (delegate != null)
                        delegate.onNetResponseCode(1000, item);
                return null;
        }

        @Override
        public void onResponseData(Map<String, List<String>> headerMap,
                        String responseBody, int code) {

        }

}
