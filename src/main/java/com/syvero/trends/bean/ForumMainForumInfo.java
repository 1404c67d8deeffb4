/*
 * Holds a versioned list of group entries. Each entry is a TNPGroupOutput carrying a feed id, two
 * images, a member count, a name, a spread title and an enroll type. Both classes are plain
 * getters and setters with a toString; the outer toString prints the list through each entry's own
 * toString.
 */
package com.syvero.trends.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class ForumMainForumInfo implements IRouter {
	private List<TNPGroupOutput> list;
	/**
	 * Held as text, with no parsing or comparison in this class.
	 */
	private String version;

	@Override
	public String toString() {
		return "ForumMainForumInfo{" +
				"list=" + list +
				", version='" + version + '\'' +
				'}';
	}

	public List<TNPGroupOutput> getList() {
		return list;
	}

	public void setList(List<TNPGroupOutput> list) {
		this.list = list;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing ForumMainForumInfo and
	 * cannot be created with a plain new TNPGroupOutput() from outside it.
	 */
	public class TNPGroupOutput {
		private String feedId;
		private String groupBlackImg;
		private String groupLogo;
		/**
		 * A String, not a number; any arithmetic on the count needs a parse first.
		 */
		private String groupMemberCount;
		private String name;
		private String spreadTitle;
		private String enrollType;

		public String getSpreadTitle() {
			return spreadTitle;
		}

		public void setSpreadTitle(String spreadTitle) {
			this.spreadTitle = spreadTitle;
		}

		@Override
		public String toString() {
			// Prints six fields and leaves out enrollType.
			return "TNPGroupOutput{" +
					"feedId='" + feedId + '\'' +
					", groupBlackImg='" + groupBlackImg + '\'' +
					", groupLogo='" + groupLogo + '\'' +
					", groupMemberCount='" + groupMemberCount + '\'' +
					", spreadTitle='" + spreadTitle + '\'' +
					", name='" + name + '\'' +
					'}';
		}

		public String getFeedId() {
			return feedId;
		}

		public void setFeedId(String feedId) {
			this.feedId = feedId;
		}

		public String getGroupBlackImg() {
			return groupBlackImg;
		}

		public void setGroupBlackImg(String groupBlackImg) {
			this.groupBlackImg = groupBlackImg;
		}

		public String getGroupLogo() {
			return groupLogo;
		}

		public void setGroupLogo(String groupLogo) {
			this.groupLogo = groupLogo;
		}

		public String getGroupMemberCount() {
			return groupMemberCount;
		}

		public void setGroupMemberCount(String groupMemberCount) {
			this.groupMemberCount = groupMemberCount;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getEnrollType() {
			return enrollType;
		}

		public void setEnrollType(String enrollType) {
			this.enrollType = enrollType;
		}
	}
}
