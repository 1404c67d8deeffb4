/*
 * Scans the device's external image store and groups images into albums keyed by media-store
 * bucket id, attaching each image's mini-thumbnail path when one exists. Callers get the shared
 * instance from getHelper, must call init first because it sets the ContentResolver used by both
 * queries, and then call getImagesBucketList. A build fills thumbnailList from the thumbnail
 * table, then walks images newest-modified first into bucketList, deleting files whose path
 * contains "t_e_m_p" and leaving out some files under thumbnail folders. Only buckets that end up
 * with at least one image are returned.
 */
package com.syvero.toon.mwap.utils.natives.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.mwap.utils.TNBLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TNBAlbumUtils {
    // 缩略图列表  
    private HashMap<String, String> thumbnailList = new HashMap<>();  
    // 专辑列表  
    private List<HashMap<String, String>> albumList= new ArrayList<>();  
    /**
     * Keyed by BUCKET_ID. Only init empties it; a rebuild without init adds into the buckets
     * already present.
     */
    private HashMap<String, TNBImageBucket> bucketList = new HashMap<>();
      
    private ContentResolver cr;  
    private static TNBAlbumUtils instance;  
    /**
     * Set only after a full image scan, so it stays false when the image query returns null and
     * the next call tries again.
     */
    boolean hasBuildImagesBucketList = false;
  
    private TNBAlbumUtils() {}  
  
    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static TNBAlbumUtils getHelper() {  
        if (instance == null) {  
        	instance = new TNBAlbumUtils(); 
        }  
        return instance;  
    }  
  
    /** 
     * 初始化，清空缓存的列表 
     */  
    public void init() {  
    	// cr is assigned only here, so init must run before any build or both queries run on a
    	// null resolver.
    	cr = AppContextUtils.getAppContext().getContentResolver();

    	// All three caches are cleared here and hasBuildImagesBucketList is reset, so the next
    	// call rebuilds the list.
    	thumbnailList.clear();
    	bucketList.clear();
    	albumList.clear();
    	hasBuildImagesBucketList = false;
    }  
    
    /**
     * 獲取縮略圖
     */
    private void getThumbnail(){
        String[] projection = { MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA };
        // Reads only MINI_KIND rows from the external thumbnail table; a null cursor leaves
        // thumbnailList unchanged.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(cr,
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND, projection);
        if (cursor == null) {
        	return;
        }
        getThumbnailColumnData(cursor);
        cursor.close();
    }
      
    /**
     * 把代表缩略图的id和路径保存到HashMap中
     * @param cur 数据库指针，指向有缩略图的列
     */
    private void getThumbnailColumnData(Cursor cur){  
        // An empty cursor fails moveToFirst, so nothing is added.
        if (cur != null && cur.moveToFirst()) {  
            int image_id;  
            String image_path;  
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);  
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);  
            do {  
                // Get the field values  
                image_id = cur.getInt(image_idColumn);  
                image_path = cur.getString(dataColumn);  
     
                if (!TextUtils.isEmpty(image_path)){
                	// The int id is turned into a string so it matches the _ID string read during
                	// the image scan, e.g. 42 becomes key "42". A later row with the same image id
                	// overwrites the earlier path.
                	thumbnailList.put("" + image_id,image_path);  
                }
            } while (cur.moveToNext());  
        }  
    }
    
    /**
     * 建立图片列表
     */
    private void buildImagesBucketList() {
    	//选择获取缩略图
        getThumbnail();
        String columns[] = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        // 得到一个游标
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
    	// Returning here skips setting hasBuildImagesBucketList.
    	if(cur == null) return;

        if (cur.moveToFirst()) {
            // 获取指定列的索引
            String _id;
            String path;
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, unlike
            // getColumnIndex in the thumbnail pass.
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

            do {
                // 获取图片的_id
                _id = cur.getString(photoIDIndex);

                path = cur.getString(photoPathIndex);
                if(!TextUtils.isEmpty(path) && path.contains("t_e_m_p"))
                {
                	File fp = new File(path);
                	TNBLogUtil.info("delete pic:"+path+"    "+fp.delete());
                	// In a do-while, continue jumps to the moveToNext condition, so the cursor
                	// still advances; the deleted file creates and counts no bucket.
                	continue;            		
                }

                //创建各个bucket
                String bucketName = cur.getString(bucketDisplayNameIndex);
                String bucketId = cur.getString(bucketIdIndex);
                // The first row seen for a bucket id creates the bucket and fixes its name.
                TNBImageBucket image_bucket = bucketList.get(bucketId);
            	if (image_bucket == null) {
            		image_bucket = new TNBImageBucket();
            		bucketList.put(bucketId, image_bucket);
            		image_bucket.imageList = new ArrayList<>();
            		image_bucket.bucketName = bucketName;
            	}
            	// Counted before the filters below, so count can exceed imageList.size() when
            	// items are left out.
            	image_bucket.count++;
                
                TNBImageItem imageItem = new TNBImageItem();
                imageItem.imageId = _id;
                imageItem.imagePath = path;
                // Null when the thumbnail pass found no entry for this id.
                imageItem.thumbnailPath = thumbnailList.get(_id);
                
                try{
                	// Takes the name between the last "/" and last ".", e.g. "/sdcard/DCIM/a.jpg"
                	// gives "a". A path with no dot, or a null path, throws, and the empty catch
                	// drops the item.
                	String fileName = path.substring(path.lastIndexOf("/")+1,path.lastIndexOf("."));
                	//删除thumbnail下没有文件的文件夹
                	if(path.contains("/syvero/thumbnail/")){
                		File file2 = new File(path.substring(0,path.lastIndexOf("/")));
                		String childList[]=file2.list();
                		if(childList == null){
                			// deleteOnExit only registers the folder for deletion when the VM
                			// exits, and only when list() returns null.
                			file2.deleteOnExit();
                		}
                	}
                	//不显示二维码
                	if(path.contains("/thumbnail/") && (fileName.startsWith("syvero") || fileName
			.startsWith("thumbnail"))){
                		File file = new File(path);
                		file.deleteOnExit();
                	}else{
                		if (!TextUtils.isEmpty(imageItem.imagePath)) {
                    		image_bucket.imageList.add(imageItem);                			
                		}
                	}
                }catch(Exception e){
                }
            } while (cur.moveToNext());
        }
        
        cur.close();
        // Marks the cache as built so later non-refresh calls reuse bucketList.
        hasBuildImagesBucketList = true;
    }
    
    /**
     * 得到图片集
     */
    public List<TNBImageBucket> getImagesBucketList(boolean refresh) {

    	// Equivalent to refresh || !hasBuildImagesBucketList.
    	if(refresh || (!refresh && !hasBuildImagesBucketList)) {
    		
    		buildImagesBucketList();
    	}

    	List<TNBImageBucket> tmpList = null;    
    	// bucketList is initialised at construction and only cleared, so a non-null list is always
    	// returned.
    	if (bucketList != null) {
        	tmpList = new ArrayList<>();
    		Iterator<Map.Entry<String, TNBImageBucket>> itr = bucketList.entrySet().iterator();  
    		while (itr.hasNext()) {  
    			Map.Entry<String, TNBImageBucket> entry = itr.next();
    			// Buckets whose every image was filtered out are dropped. The result follows
    			// HashMap order, not date.
    			if (entry.getValue().imageList == null
    					|| entry.getValue().imageList.size() <= 0) continue;

    			tmpList.add(entry.getValue());
    		}
    	}
        return tmpList;
    }
}
