/*
 * Describes one institute as Gson reads it from JSON (id, name, coordinates, info text and photo)
 * and carries it between screens as a Parcelable. The Parcel constructor and writeToParcel must
 * list the six strings in the same order, or values land in the wrong fields after a round trip.
 */
package com.fentara.app.entity.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InstituteResponse implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("institute_name")
    private String instituteName;
    /**
     * Coordinates are kept as the strings received, so a caller that needs numbers has to parse
     * them and cope with null.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("info")
    private String info;
    @SerializedName("photo")
    private String photo;

    /**
     * There is no public constructor, so instances come only from Gson or from a Parcel.
     */
    protected InstituteResponse(Parcel in) {
        id = in.readString();
        instituteName = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        info = in.readString();
        photo = in.readString();
    }

    public static final Creator<InstituteResponse> CREATOR = new Creator<InstituteResponse>() {
        @Override
        public InstituteResponse createFromParcel(Parcel in) {
            return new InstituteResponse(in);
        }

        @Override
        public InstituteResponse[] newArray(int size) {
            return new InstituteResponse[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public String getLatitide() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getInfo() {
        return info;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(instituteName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(info);
        dest.writeString(photo);
    }
}
