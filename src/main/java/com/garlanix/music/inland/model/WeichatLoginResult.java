/*
 * Carries the result of a WeChat sign-in as a Parcelable, so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same field order, code first and then
 * status.
 */
package com.garlanix.music.inland.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.ParcelableUtils;

/** What WeChat answered to a sign-in request: the outcome and, on success, the authorization code. */
public class WeichatLoginResult implements Parcelable {
    /**
     * Success is the only status the class comment ties to a code; with Canceled or Failed, mCode
     * is whatever the sender set.
     */
    public enum Status {
        Success, Canceled, Failed
    }

    private String mCode;
    private Status mStatus;

    public WeichatLoginResult() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; changing one side alone shifts every
     * field that follows.
     */
    protected WeichatLoginResult(Parcel in) {
        mCode = in.readString();
        mStatus = ParcelableUtils.readEnum(in, Status.class);
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        ParcelableUtils.writeEnum(dest, mStatus);
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray only sizes the
     * array.
     */
    public static final Creator<WeichatLoginResult> CREATOR = new Creator<WeichatLoginResult>() {
        @Override
        public WeichatLoginResult createFromParcel(Parcel source) {
            return new WeichatLoginResult(source);
        }

        @Override
        public WeichatLoginResult[] newArray(int size) {
            return new WeichatLoginResult[size];
        }
    };
}
