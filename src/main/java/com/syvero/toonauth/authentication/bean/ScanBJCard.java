/*
 * Parcelable data from a scanned card: card number, organization name, version and plain toonNo.
 * The setters return this for chaining. writeToParcel and the Parcel constructor must keep the
 * same field order for a card to survive being passed between components.
 */
package com.syvero.toonauth.authentication.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanBJCard implements Parcelable{
	private String bNum;							//卡号
	private String orgName;						//组织名字
	private String version;						//版本号
	private String plaintextToonNo;		//明文 toonNo


	public ScanBJCard() {
	}

	/**
	 * Reads fields in the same order writeToParcel writes them: bNum, orgName, version,
	 * plaintextToonNo. A new field must be added at the same position in both methods, or later
	 * values will shift into the wrong fields.
	 */
	protected ScanBJCard(Parcel in) {
		bNum = in.readString();
		orgName = in.readString();
		version = in.readString();
		plaintextToonNo = in.readString();


	}

	public String getbNum() {
		return bNum;
	}

	public ScanBJCard setbNum(String bNum) {
		this.bNum = bNum;
		return this;
	}

	public String getOrgName() {
		return orgName;
	}

	public ScanBJCard setOrgName(String orgName) {
		this.orgName = orgName;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public ScanBJCard setVersion(String version) {
		this.version = version;
		return this;
	}

	public String getPlaintextToonNo() {
		return plaintextToonNo;
	}

	public ScanBJCard setPlaintextToonNo(String plaintextToonNo) {
		this.plaintextToonNo = plaintextToonNo;
		return this;
	}

	@Override
	public int describeContents() {
		// Returns 0, meaning the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bNum);
		dest.writeString(orgName);
		dest.writeString(version);
		dest.writeString(plaintextToonNo);




	}

	/**
	 * Parcelable requires this CREATOR for unparceling. createFromParcel defers to the protected
	 * constructor, and newArray only allocates a typed array filled with nulls.
	 */
	public static final Creator<ScanBJCard> CREATOR = new Creator<ScanBJCard>() {
		@Override
		public ScanBJCard createFromParcel(Parcel in) {
			return new ScanBJCard(in);
		}

		@Override
		public ScanBJCard[] newArray(int size) {
			return new ScanBJCard[size];
		}
	};
}
