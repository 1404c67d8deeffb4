/*
 * Base for API replies, holding four public String fields, with reflective toMap and toString that
 * look at the runtime class's own declared fields. On a subclass such as ExtendedResultBean,
 * reflection sees only the subclass's fields. toString therefore appends the four base fields
 * explicitly, while toMap leaves them out.
 */
package com.pelvario.result;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 接口返回的数据都包含以下四个成员变量
 */
public class ResultBean{
	public String code;
	public String codeMsg;
	public String timestamp;
	public String islast;
	 @SuppressLint("DefaultLocale")
	    private Object getFieldValueByName(String fieldName, Object obj)
	    {
	        Object result = null;
	        try
	        {
	            String name = "get"
	                    + fieldName.substring(0, 1).toUpperCase()
	                    + fieldName.substring(1);
	            // Skipping the serialVersionUID name leaves the result null.
	            if (!name.contains("getSerialVersionUID")) {
	                Method m = obj.getClass().getMethod(name);
	                result = m.invoke(obj);
	            }
	        }
	        catch (Exception e)
	        {
	            // A field with no public getter, such as the four public fields here, ends here
	            // and prints as null.
	            Log.e("", e.getMessage());
	        }

	        return result;
	    }
	 
	 public HashMap<String,String> toMap(){
		 HashMap<String, String> map = new HashMap<String, String>();
		 try {
			 // For a subclass instance, only its own fields are mapped. A non-String field makes
			 // the cast throw ClassCastException, which is not caught here.
			 for(Field field:getClass().getDeclaredFields()){
				 field.setAccessible(true); 
				 if(field.getName().contains("serialVersionUID"))
					 continue;
				 String key = field.getName();
				 String value =(String) field.get(this);
				 map.put(key, value);
			 } 
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		 
		Log.d(getClass().getSimpleName(), map.toString());
		 return map;
	 }
	 
	 @Override
	 public String toString() {
		 StringBuilder stringBuilder = new StringBuilder();
	        String[] field = null;

	        Field[] fields = this.getClass().getDeclaredFields();

	        field = new String[fields.length];

	        for (int i = 0; i < field.length; i++) {

	            field[i] = fields[i].getName();

	            if (field[i].equals("this$0") || field[i].contains("array")
	                    || field[i].contains("$change")) {

	            } else {
	                stringBuilder.append(field[i] + " : " + getFieldValueByName(field[i], this) + "\n");
	            }

	        }

			// Reads the base fields directly, so a plain ResultBean prints each of them twice:
			// first as null through the getter lookup, then with its value.
			StringBuilder res = stringBuilder.append("code : " + code)
					.append("\ncodeMsg : " + codeMsg)
					.append("\ntimestamp : " + timestamp)
					.append("\nislast : " + islast);
			Log.w("ResultBean", "ResultBean" + this.getClass().getName() + " 的属性和属性值如下 \n");
			return res.toString();
		}

	
}
