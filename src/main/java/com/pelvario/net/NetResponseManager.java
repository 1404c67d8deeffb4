/*
 * Probes a fixed check URL and routes each reply, by status code, to a new Response200Code or
 * Response302Code parser, passing their results on to its own delegate. onResponseData first
 * treats a WISP gateway reply whose NextURL contains RedirectRequest as 200. It retries with
 * excute() on a scripted-redirect page, up to a limit of ten. Otherwise it hands the body (for
 * 200) or the headers (for 302) to the parser, with this object as the parser's delegate.
 * onNetResponseCode stores any parsed item in ShareAuthenticationItem before forwarding the code.
 */
package com.pelvario.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

/** 请求网络管理
 */
@SuppressWarnings("unused")
public class NetResponseManager extends ResponseCodeBase implements
                ResponseCodeBase.ResponseCodeDelegate {



        private ResponseCodeBase codeBase = null;
        private ShareAuthenticationItem shareAuthenticationItem =null;

        public NetResponseManager(Context context) {
                super(context);
                setUrl("http://www.baidu.com");
                shareAuthenticationItem = ShareAuthenticationItem.getInstance(context);
        }

        @Override
        public String getParserData(Object object) {
                return null;
        }

        /**
         * Counts replies that reached the parser stage; it is only logged.
         */
        private int count = 0;
		/**
		 * Counts retries on the scripted-redirect page across all replies, and is reset only when
		 * it reaches 10.
		 */
		private int baiduCount = 0;

        @Override
		public void onNetResponseCode(int responseCode, AuthenticationItem item) {
			// A null item leaves the stored item unchanged.
			if(item != null){
				Log.i("zll", "onNetResponseCode " + responseCode + "  " + item.toString());//认证信息
				shareAuthenticationItem.setShareAuthenticationItem(item);
			}
			if (delegate != null)
				delegate.onNetResponseCode(responseCode, item);
		}

		@Override
        public void onResponseData(Map<String, List<String>> headerMap,
                        String responseBody, int code) {
                try {

                        // -5 marks a failed request and is passed on at once with no item.
                        if (code == -5) {
                                delegate.onNetResponseCode(code, null);
                                return;

                        }
                        
                        if(!TextUtils.isEmpty(responseBody)&&responseBody.contains("</WISPAccessGatewayParam>")
                               && responseBody.contains("</NextURL>")){  //满足指定的条件</WISPAccessGatewayParam>/<NextURL>
                        		//获取nexturl 字符串
                                int nextURLBeginIndex = responseBody.indexOf("<NextURL>");
                                int nextURLEndIndex = responseBody.indexOf("</NextURL>");
                                
                                // +9 skips the opening tag, so "<NextURL>u</NextURL>" yields "u";
                                // +14 below does the same for ResponseCode. If the ResponseCode
                                // tags are absent, substring throws and the outer catch ends
                                // handling of this reply.
                                String nextURL = responseBody.substring(nextURLBeginIndex + 9, nextURLEndIndex);
                                
                                //获取responseCode字符串
                                int responseCodeBeginIndex = responseBody.indexOf("<ResponseCode>");
                                int responseCodeEndIndex = responseBody.indexOf("</ResponseCode>");
                                String responseCode = responseBody.substring(responseCodeBeginIndex + 14, responseCodeEndIndex);
                                
                                Log.e("zll", "NextURL = " + nextURL);
                                Log.e("zll", "ResponseCode = " + responseCode);
                                
                                if(nextURL.contains("RedirectRequest")){ //判断内部的指定字符
                                	// Only the local code changes, so this gateway reply is then
                                	// parsed as a 200 body.
                                	code = 200;//满足条件，当做200来开始执行
                                }
                                        
                        }
                        
                        //判断是否需要重新执行excute()，当返回码为200时，成功爬出http返回数据，判断是否包含了指定的字符串，如果有，重新执行excuet()
                        if(code == 200 && !TextUtils.isEmpty(responseBody)&&responseBody.contains("{self.location.href='http://www.baidu.com/'}")//满足指定的条件
                        && responseBody.contains("setTimeout(open_url, 200)")){
							baiduCount ++;
							Log.i("z11", "onResponseData: baiduCount = "+baiduCount);
							// On the tenth hit the counter resets and the reply is dropped, with
							// no delegate call.
							if(baiduCount == 10) {
								baiduCount = 0;
								return;
							}
                        	excute();
                        	return;
                        }


                      
                      
                        if (code == 200) {
                                Log.e("zll", "200 responde responseBody : " + responseBody + "  ");
                                
                        		// A fresh parser is made for each reply; because this object is
                        		// its delegate, its results come back through onNetResponseCode.
                        		// Status codes other than 200 and 302 are not reported at all.
                        		codeBase = new Response200Code(context);
                                codeBase.delegate = this;
                                codeBase.getParserData(responseBody);
                                Log.e("zll", "responde count : " + count);
                             
                        } else if (code == 302) {
                                codeBase = new Response302Code(context);
                                codeBase.delegate = this;
                                codeBase.getParserData(headerMap);
                        }

                        count++;
                } catch (Throwable e) {
                        e.printStackTrace();
                }

        }

}
