/*
 * Describes one attraction of an institute as Gson reads it from JSON: title and info text, a list
 * of AttractionFile entries, media file names, and the beacon UUID, major and minor number it is
 * tied to, all kept as strings. It travels between screens as a Parcelable, so the Parcel
 * constructor and writeToParcel must handle the same ten fields in the same order. There is no
 * public constructor, so instances come only from Gson or from a Parcel.
 */
package com.fentara.app.entity.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstituteAttractionResponse implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("info")
    private String info;
    @SerializedName("files")
    private List<AttractionFile> files;
    @SerializedName("video_file_name")
    private String videoFileName;
    @SerializedName("audio_file_name")
    private String audioFileName;
    /**
     * Major and minor are strings here, while Beacon holds them as ints.
     */
    @SerializedName("major_number")
    private String majorNumber;
    @SerializedName("minor_number")
    private String minorNumber;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("beacon_id")
    private String beaconId;

    /**
     * Reads the fields in the same order that writeToParcel writes them. files is rebuilt element
     * by element through AttractionFile.CREATOR, and a list written as null comes back as null.
     */
    protected InstituteAttractionResponse(Parcel in) {
        id = in.readString();
        title = in.readString();
        info = in.readString();
        files = in.createTypedArrayList(AttractionFile.CREATOR);
        videoFileName = in.readString();
        audioFileName = in.readString();
        majorNumber = in.readString();
        minorNumber = in.readString();
        uuid = in.readString();
        beaconId = in.readString();
    }

    public static final Creator<InstituteAttractionResponse> CREATOR = new Creator<InstituteAttractionResponse>() {
        @Override
        public InstituteAttractionResponse createFromParcel(Parcel in) {
            return new InstituteAttractionResponse(in);
        }

        @Override
        public InstituteAttractionResponse[] newArray(int size) {
            return new InstituteAttractionResponse[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public List<AttractionFile> getFiles() {
        return files;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getAudioFileName() {
        return audioFileName;
    }

    public String getMajorNumber() {
        return majorNumber;
    }

    public String getMinorNumber() {
        return minorNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public String getBeaconId() {
        return beaconId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(info);
        // writeTypedList writes the count and then each AttractionFile through its own
        // writeToParcel, which is the layout createTypedArrayList expects on the way back.
        dest.writeTypedList(files);
        dest.writeString(videoFileName);
        dest.writeString(audioFileName);
        dest.writeString(majorNumber);
        dest.writeString(minorNumber);
        dest.writeString(uuid);
        dest.writeString(beaconId);
    }
}
