/*
 * Holds seven nullable string fields with plain getters and setters, and turns them into a map or
 * text by reflection. objectToMap reads each declared field's value directly, while toString calls
 * the matching getter through getFieldValueByName. Because both walk getDeclaredFields, a new
 * field is picked up with no other change. pareGetName builds a getter name the same way, as a
 * standalone static helper.
 */
package com.pelvario.net;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 认证信息的合集 所有该项目中涉及到的用户认证项,都可以在其内统一管理
 */
public class AuthenticationItem {

  private String wlanuserip = null;
  private String wlanacname = null;
  private String ssid = null;
  private String wlanapmac =null;
  private String wlanacip = null;
  private String wlanusermac = null;
  private String url = null;

  public String getSsid() {
          return ssid;
  }

  public String getUrl() {
          return url;
  }

  public String getWlanacip() {
          return wlanacip;
  }

  public String getWlanacname() {
          return wlanacname;
  }

  public String getWlanapmac() {
          return wlanapmac;
  }

  public String getWlanuserip() {
          return wlanuserip;
  }

  public String getWlanusermac() {
          return wlanusermac;
  }
  
  public HashMap<String,String> objectToMap(){
	  HashMap<String, String> map = new HashMap<String, String>();
		 try {
			 // Only this class's own fields are visited. Every field not excluded must be a
			 // String: any other type makes the cast throw ClassCastException, which escapes
			 // because only IllegalAccessException is caught. A null field is stored as a null map
			 // value.
			 for(Field field:getClass().getDeclaredFields()){
				 field.setAccessible(true); 
				 //field.setAccessible(true)可以是我们获取value的时候不报错
			     Log.i("zll", "key:" + field.getName() + ",value: " + field.get(this));
			     
				 //排除掉serialVersionUID属性
			     if(!field.getName().contains("serialVersionUID"))
					 map.put(field.getName(), (String) field.get(this));
			 } 
		} catch (IllegalAccessException e) {
			// On an access failure, the map built so far is returned.
			e.printStackTrace();
		}
		 
		Log.i(getClass().getSimpleName(), map.toString());
		 return map;
  }

  @SuppressLint("DefaultLocale")
  private Object getFieldValueByName(String fieldName, Object obj)
  {
      Object result = null;
      try
      {
          // For "ssid" this gives "getSsid". If no public no-arg getter has that name, or
          // fieldName is empty, the exception is swallowed and null is returned.
          String name = "get"
                  + fieldName.substring(0, 1).toUpperCase()
                  + fieldName.substring(1);
          Method m = obj.getClass().getMethod(name);
          result = m.invoke(obj);
      }
      catch (Exception e)
      {
      }

      return result;
  }


  /**
   * Returns null for null or empty input; e.g. "wlanacip" becomes "getWlanacip".
   */
  public static String pareGetName(String name){
	  String methodName = null;
	  if(name != null && !"".equals(name)){
		  methodName = "get"
                      + name.substring(0, 1).toUpperCase()
                      + name.substring(1);
                      
                      
	  }
	  return methodName;
  }

  public void setSsid(String ssid) {
          this.ssid = ssid;
  }

  public void setUrl(String url) {
          this.url = url;
  }

  public void setWlanacip(String wlanacip) {
          this.wlanacip = wlanacip;
  }

  public void setWlanacname(String wlanacname) {
          this.wlanacname = wlanacname;
  }

  public void setWlanapmac(String wlanapmac) {
          this.wlanapmac = wlanapmac;
  }

  public void setWlanuserip(String wlanuserip) {
          this.wlanuserip = wlanuserip;
  }

  public void setWlanusermac(String wlanusermac) {
          this.wlanusermac = wlanusermac;
  }

  @Override
  public String toString() {
	  
	  StringBuilder stringBuilder = new StringBuilder();
      String[] field = null;

      Field[] fields = this.getClass().getDeclaredFields();

      field = new String[fields.length];

      for (int i = 0; i < field.length; i++) {

              field[i] = fields[i].getName();

              // Fields named this$0 or whose names contain array or $change are skipped. Every
              // other field is printed as "name : value", and a field without a getter shows null.
              if (field[i].equals("this$0") || field[i].contains("array")
                              || field[i].contains("$change")) {

              } else {
                      stringBuilder.append(field[i] + " : " + getFieldValueByName(field[i], this) + "\n");
              }

      }

      
      Log.w("zll", "" + this.getClass().getName() + " 的属性和属性值如下 \n");
      return stringBuilder.toString();
  }


}
