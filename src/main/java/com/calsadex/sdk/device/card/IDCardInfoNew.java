/*
 * Extends the base ID card record with extra certificate, image and fingerprint fields, and makes
 * the whole record Parcelable so it can be passed through an Android Parcel. writeToParcel writes
 * every inherited and extended field in one fixed sequence, and the Parcel constructor reads them
 * back in exactly that sequence. CREATOR sends unparceling to that constructor. The no-argument
 * constructor starts every field as null.
 */
package com.calsadex.sdk.device.card;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class IDCardInfoNew extends IDCardReader.IDCardInfo implements Parcelable {  
	/* 扩展信息*/
	public String certType;					//证件类型
	public String strCertVer;				//证书版本
	public String strChineseName;			//中文姓名
	public String PassCheckID;				//通行证号码
	public String issuesNum;				//签发次数
	public String NationCode;				//国籍或地区代码
	public Bitmap FBitmap;					//头像正面照
	public Bitmap BBitmap;                   //头像反面照
    public String strChineseCode;               //中文码
	public byte[] FpDate;					//指纹信息
    public byte[] DNCode;                   //ID18 身份证号  

	/**
	 * Required by the Parcelable contract; createFromParcel hands the Parcel to the reading
	 * constructor, and newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<IDCardInfoNew> CREATOR = new Creator<IDCardInfoNew>() {
		public IDCardInfoNew createFromParcel(Parcel source) {
			return new IDCardInfoNew(source);
		}

		public IDCardInfoNew[] newArray(int size) {
			return new IDCardInfoNew[size];
		}
	};
	/**
	 * Returns 0 because no file descriptors are declared among the written contents.
	 */
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order here must match the read order in IDCardInfoNew(Parcel) field for field,
	 * because a Parcel has no field names. A field added or moved in only one of the two methods
	 * shifts every later read onto the wrong data.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(sex);
		dest.writeString(brithDay);
		dest.writeString(address);
		dest.writeString(idCardNo);
		dest.writeString(sina);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(nation);
		// writeParcelable writes a null marker when bitmap is null, so records without a photo
		// still parcel.
		dest.writeParcelable(bitmap, flags);
		dest.writeByteArray(data);
		dest.writeByteArray(FpDate);
		dest.writeString(certType);
		dest.writeString(strCertVer);
		dest.writeString(strChineseName);
		dest.writeString(PassCheckID);
		dest.writeString(issuesNum);
		dest.writeString(NationCode);
		dest.writeParcelable(FBitmap, flags);
		dest.writeParcelable(BBitmap, flags);		
        dest.writeString(strChineseCode);		
		dest.writeByteArray(DNCode);
	}
	
	/**
	 * Mirrors writeToParcel exactly; bitmaps are restored with Bitmap's class loader, and
	 * createByteArray gives back null for an array that was written as null.
	 */
	public IDCardInfoNew(Parcel source) {

		name = source.readString();
		sex = source.readString();
		brithDay = source.readString();
		address = source.readString();
		idCardNo = source.readString();
		sina = source.readString();
		startTime = source.readString();
		endTime = source.readString();
		nation = source.readString();
		bitmap = source.readParcelable(Bitmap.class.getClassLoader());
		data = source.createByteArray();
		FpDate = source.createByteArray();
		certType =source.readString();
		strCertVer = source.readString();
		strChineseName = source.readString();
		PassCheckID = source.readString();
		issuesNum = source.readString();
		NationCode = source.readString();
		FBitmap = source.readParcelable(Bitmap.class.getClassLoader());
		BBitmap = source.readParcelable(Bitmap.class.getClassLoader());
		strChineseCode = source.readString();
		DNCode = source.createByteArray();

	}

	/**
	 * Each field is set to null explicitly, which matches the Java default for these reference
	 * fields.
	 */
	public IDCardInfoNew() {
		super();
		name = null;
		sex = null;
		brithDay = null;
		address = null;
		idCardNo = null;
		sina = null;
		startTime = null;
		endTime = null;
		nation = null;
		bitmap = null;
		data = null;
		FpDate = null;
		certType = null;
		strCertVer = null;
		strChineseName = null;
		PassCheckID = null;
		issuesNum = null;
		NationCode = null;
		FBitmap = null;
		BBitmap = null;		
        strChineseCode = null;		
		DNCode = null;

	}
}
