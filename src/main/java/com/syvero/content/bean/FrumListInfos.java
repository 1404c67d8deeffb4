/*
 * Deprecated holder for a forum row's id, name, read count, elite flag and identity, all kept as
 * strings.
 */
package com.syvero.content.bean;

@Deprecated
public class FrumListInfos {

	private String forumId;
	private String forumName;
	private String readNum;
	private String isElite;
	private String identity;

	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public String getForumName() {
		return forumName;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getIsElite() {
		return isElite;
	}

	public void setIsElite(String isElite) {
		this.isElite = isElite;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public int getIdenti() {
		return 0 ;
	}

	public boolean isElite() {
		// Maps the string flag to a boolean: only exactly "1" gives true, so "0", "true" or null
		// all give false; calling equals on the literal avoids a null check.
		return "1".equals(isElite);
	}
}
