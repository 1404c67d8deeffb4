/*
 * Reads the body of a 200 reply to decide whether the network is open or which page to request
 * next. getParserData reports 1000 when the body holds the STATUS OK marker. For a WISP NextURL or
 * a quoted script URL it calls setUrl and excute again, and bodies mentioning wlanacname go to
 * onResponseData with code 10001. A null body reports 10001. onResponseData takes the quoted text
 * from paresrScript, turns it into an AuthenticationItem with parserItem and reports it; when no
 * quoted text is found it falls back to getParserMap on the headers.
 */
package com.pelvario.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class Response200Code extends ResponseCodeBase {

	private int code = 0;

	public Response200Code(Context context) {
		super(context);
	}

        
        private String filterData(String responseData){
            String parserUrl = null;
     	   char[] cArray = responseData.toCharArray();
               int[] index_array = new int[1];
               int index_ = 0;
               for (char c : cArray) {
                       if(String.valueOf(c).equals("?")){
                       		Log.i("zll", "   "+String.valueOf(c) +"  " + index_);
                              
                                index_array[0] = index_;
                             
                              
                       }
                       index_ ++;
               }
            
            parserUrl = responseData.substring(index_array[0 ] + 1);
            Log.i("zll", "parserUrl : " + index_array[0]  + "  " + parserUrl);
            return parserUrl;
            
        }

        // 取出前两个单引号之间的内容
        private String paresrScript(String responseData) {
                Log.i("zll", "paresrScript  : " + responseData);
                String parserScript = null;
                // Null or empty input yields null without any scan.
                if (responseData != null && !responseData.equals("")) {
                        try {
                                char[] cArray = responseData.toCharArray();
                                // Both slots start at 0, so with fewer than two quotes the
                                // substring below has an end of 0 and throws. For example, with no
                                // quote it becomes substring(1, 0), which sends control to the
                                // fallback.
                                int[] index_array = new int[2];
                                int index_ = 0;
                                int count_ = 0;
                                for (char c : cArray) {
                                        if (String.valueOf(c).equals("'")) {
                                                Log.i("zll", "   " + String.valueOf(c));
                                                if (count_ == 0) {
                                                        index_array[0] = index_;
                                                        count_++;
                                                } else if (count_ == 1) {
                                                        index_array[1] = index_;
                                                        count_++;
                                                }
                                        }
                                        index_++;
                                }
                                // For "x='a/b?c'" the quotes sit at 2 and 8, giving substring(3,
                                // 8) = "a/b?c". Quotes after the second are ignored.
                                parserScript = responseData.substring(
                                                index_array[0] + 1, index_array[1]);
                                Log.i("zll", "parserScript : " + index_array[0] + "  "
                                                + index_array[1] + "  " + parserScript);
                        } catch (Exception e) {
                                // 转换异常
                                Log.e("zll", "paresrScript : data " + responseData);
                                try {
									// Strips a location.href=" prefix and all double quotes from
									// what getTagContent returns for the script tag. If this also
									// throws, null is returned.
									parserScript = getTagContent(responseData, "script", null).replace("location.href=\"", "").replace("\"", "");
									Log.e("zll", "getTagContent : data " + parserScript);
                                } catch (Exception e1) {
									e1.printStackTrace();
								}
                        }

                } else {
                        parserScript = null;
                }
   	 
             return parserScript;
           
        }

        @Override
        public String getParserData(Object object) {
                String responseData = (String) object;
                Log.e("zll", "200 code " + getClass().getSimpleName() + "  " + responseData);
                
                if(responseData != null){
                	if(responseData.contains("<!--STATUS OK-->")){
                		// If the delegate is null, this branch reports nothing and returns null.
                		if(delegate != null && responseData.contains("<!--STATUS OK-->")){
                			Log.i("zllll", " 已经可以访问网络");
        					// 1000 with no item means the network is already reachable.
        					delegate.onNetResponseCode(1000, null);
        					return null;
        				}
                	} else if(responseData.contains("</WISPAccessGatewayParam>")
                               && responseData.contains("</NextURL>")){//满足指定的条件
                        		//获取nexturl 字符串
                                int nextURLBeginIndex = responseData.indexOf("<NextURL>");
                                int nextURLEndIndex = responseData.indexOf("</NextURL>");
                                
                                String nextURL = responseData.substring(nextURLBeginIndex + 9, nextURLEndIndex);
                                
                                //获取responseCode字符串
                                int responseCodeBeginIndex = responseData.indexOf("<ResponseCode>");
                                int responseCodeEndIndex = responseData.indexOf("</ResponseCode>");
                                String responseCode = responseData.substring(responseCodeBeginIndex + 14, responseCodeEndIndex);
                                
                                Log.i("zll", "NextURL = " + nextURL);
                                Log.i("zll", "ResponseCode = " + responseCode);
                                // Requests NextURL next: setUrl, then excute.
                                setUrl(nextURL);
                                excute();
                        
                } else if(responseData.contains("wlanacname")){
                		Log.e("zllll", "200 code wlanacname   " + responseData);
                		// onResponseData parses the quoted text of this body into an item and
                		// reports 10001, or -5 when no item results.
                		onResponseData(null, responseData, 10001);
                } else{
                		Log.e("zll" ,"200 code responseData   " + responseData);
                        // paresrScript may return null here, and that null is passed to setUrl
                        // unchanged.
                        setUrl(paresrScript(responseData));//再次检查页面地址
                        excute();
                }
                } else {
					if (delegate != null){
						Log.i("zlll", " 不可以访问网络");
						delegate.onNetResponseCode(10001, null);
					}
				}
                return null;
        }
        
      

		/**
		 * Passes the result of headerMap on the headers to parserItem and reports 1000 with that
		 * item. It always returns null, even after reporting.
		 */
		public String getParserMap(Map<String, List<String>> headerMap){
			if(headerMap != null){
				Log.e("zll", "getParserMap : " + headerMap.toString());
				
				String location = headerMap(headerMap);
				Log.e("zll", "location : " + location);
				AuthenticationItem item = parserItem(location);
				
				if (delegate != null){
					delegate.onNetResponseCode(1000, item);
				}
				
			}
			return null;
			
		}
		

        @Override
        public void onResponseData(Map<String, List<String>> headerMap,
                        String responseBody,int code) {
                try {
                        AuthenticationItem item = null;
                        Log.e("zll",  getClass().getSimpleName()+ "    onResponseData   " + paresrScript(responseBody));
                        
                        this.code = code;
                        String scrit = paresrScript(responseBody);
                        // With non-null headers, getParserMap has already reported, so handling
                        // stops. With null headers scrit stays null, no item is parsed, and -5 is
                        // reported below.
                        if(scrit == null){//解析302
                        	scrit = getParserMap(headerMap);
                        	if(headerMap != null)
                        		return;
                        }
                        if(!TextUtils.isEmpty(scrit))
                        item = parserItem(scrit);
                        
                        // A missing item turns the code into -5, e.g. code 10001 with no parsable
                        // text reports -5.
                        if (delegate != null)
                                delegate.onNetResponseCode(item == null ? -5 : code, item);
                        else
                                Log.i("zll", getClass().getSimpleName()
                                                + " delegate : " + delegate);
                        Log.i("zll", getClass().getSimpleName()
                                        + " onResponseData is excute : ");
                } catch (Throwable e) {
                        e.printStackTrace();
                }

        }
        

}
