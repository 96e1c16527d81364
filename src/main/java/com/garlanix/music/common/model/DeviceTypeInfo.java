/*
 * One kind of speaker, read by Gson from the server and passed between screens as a Parcelable.
 * The parcel constructor and writeToParcel must handle the eight fields in the same order and with
 * the same types, six strings and then two ints. supportSoundWaves decides from type whether
 * pairing by sound waves is offered, and getSetMsg picks the set-up hint by the phone's language.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A kind of speaker the set-up guide offers. type 1 pairs by sound waves, type 2 by Bluetooth, 0 by
 * joining the box's own Wi-Fi; next_img is the set-up picture; set_msg / eset_msg the set-up hint in
 * Chinese / other languages, like name / ename.
 */
public class DeviceTypeInfo implements Parcelable {
    @Expose
    private String name;
    @Expose
    private String ename;
    @Expose
    private String icon;
    @Expose
    private String next_img;
    @Expose
    private String set_msg;
    @Expose
    private String eset_msg;
    @Expose
    private int type;
    /**
     * Only set and carried through parcels; no getter reads it here.
     */
    @Expose
    private int isDefault;

    public DeviceTypeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    protected DeviceTypeInfo(Parcel in) {
        name = in.readString();
        ename = in.readString();
        icon = in.readString();
        next_img = in.readString();
        set_msg = in.readString();
        eset_msg = in.readString();
        type = in.readInt();
        isDefault = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNext_img() {
        return next_img;
    }

    public void setNext_img(String next_img) {
        this.next_img = next_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Only type 1 is true; 0, 2 or any other value gives false.
     */
    public boolean supportSoundWaves() {
        return type == 1;
    }

    public String getSetMsg(Context context) {
        // Only a "zh" language code counts as Chinese. For example, "zh" in Taiwan still gets
        // set_msg, while "en" or "fr" gets eset_msg.
        boolean chinese = "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
        // Either hint may be null if the server left it out; no fallback to the other language is
        // made.
        return chinese ? set_msg : eset_msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ename);
        dest.writeString(icon);
        dest.writeString(next_img);
        dest.writeString(set_msg);
        dest.writeString(eset_msg);
        dest.writeInt(type);
        dest.writeInt(isDefault);
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<DeviceTypeInfo> CREATOR = new Creator<DeviceTypeInfo>() {
        @Override
        public DeviceTypeInfo createFromParcel(Parcel source) {
            return new DeviceTypeInfo(source);
        }

        @Override
        public DeviceTypeInfo[] newArray(int size) {
            return new DeviceTypeInfo[size];
        }
    };
}
