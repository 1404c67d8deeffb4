/*
 * Holds one emoji record as plain mutable fields with getters and setters and no logic of its own.
 * CommonDefaultEmojiDao reads and writes it column by column, so this field set must stay in step
 * with that DAO's Properties and table definition.
 */
package com.syvero.db.dao.entity;

/**
 * 
 * 	表情实体(保存默认表情资源ID)
 *
 */
public class CommonDefaultEmoji {

    /**
     * Key of the stored row. It stays null until the DAO inserts the object and writes back the
     * row id SQLite assigned.
     */
    private Long id;
    /**
     * 所属哪个Tag下
     */
    private String tag_pack_id;
    /**
     * 表情的唯一id
     */
    private String emoji_id;
    /**
     * 表情资源文件名称
     */
    private String emoji_file_name;
    /**
     * 表情默认资源id
     */
    private Integer emoji_res_id;
    /**
     * 网络表情资源
     */
    private String emoji_gif;
    /**
     * 网络表情资源id
     */
    private String emoji_gif_id;
    /**
     * 表情描述
     */
    private String emoji_desc;
    /**
     * 表情包id
     */
    private String emoji_pack_id;
    /**
     * 表情最后一次使用时间
     */
    private Long last_use_time;

	public Long getLast_use_time() {
		return last_use_time;
	}

	public void setLast_use_time(Long last_use_time) {
		this.last_use_time = last_use_time;
	}

	public String getEmoji_pack_id() {
		return emoji_pack_id;
	}

	public void setEmoji_pack_id(String emoji_pack_id) {
		this.emoji_pack_id = emoji_pack_id;
	}

	public String getEmoji_desc() {
		return emoji_desc;
	}

	public void setEmoji_desc(String emoji_desc) {
		this.emoji_desc = emoji_desc;
	}

	public String getEmoji_gif_id() {
		return emoji_gif_id;
	}

	public void setEmoji_gif_id(String emoji_gif_id) {
		this.emoji_gif_id = emoji_gif_id;
	}

	public String getEmoji_gif() {
		return emoji_gif;
	}

	public void setEmoji_gif(String emoji_gif) {
		this.emoji_gif = emoji_gif;
	}

	/**
	 * Returns an Integer, so it is null when no resource id was stored. Callers that unbox it to
	 * int must check for null first.
	 */
	public Integer getEmoji_res_id() {
		return emoji_res_id;
	}

	public void setEmoji_res_id(Integer emoji_res_id) {
		this.emoji_res_id = emoji_res_id;
	}

	public String getEmoji_file_name() {
		return emoji_file_name;
	}

	public void setEmoji_file_name(String emoji_file_name) {
		this.emoji_file_name = emoji_file_name;
	}

	public String getEmoji_id() {
		return emoji_id;
	}

	public void setEmoji_id(String emoji_id) {
		this.emoji_id = emoji_id;
	}

	public String getTag_pack_id() {
		return tag_pack_id;
	}

	public void setTag_pack_id(String tag_pack_id) {
		this.tag_pack_id = tag_pack_id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Parameter order matches the column order CommonDefaultEmojiDao.readEntity passes in, from id
	 * first to last_use_time last. Reordering parameters would silently swap values of the same
	 * type, such as the string fields.
	 */
	public CommonDefaultEmoji(Long id,String tag_pack_id,String emoji_id,String emoji_file_name,Integer emoji_res_id,
			String emoji_gif,String emoji_gif_id,String emoji_desc,String emoji_pack_id,Long last_use_time){
		this.id = id;
		this.tag_pack_id = tag_pack_id;
		this.emoji_id = emoji_id;
		this.emoji_file_name = emoji_file_name;
		this.emoji_res_id = emoji_res_id;
		this.emoji_gif = emoji_gif;
		this.emoji_gif_id = emoji_gif_id;
		this.emoji_desc = emoji_desc;
		this.emoji_pack_id = emoji_pack_id;
		this.last_use_time = last_use_time;
	}
	
	/**
	 * Lets an object be created empty and then filled field by field through the setters.
	 */
	public CommonDefaultEmoji(){
	}
}
