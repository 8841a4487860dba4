/*
 * Holds one media file of an attraction, filled by Gson from the file_name, file_type, video_file
 * and audio_file keys and passed between components as a Parcelable. The Parcel constructor reads
 * the four strings in exactly the order writeToParcel writes them. CREATOR is what
 * InstituteAttractionResponse uses to rebuild its list of files.
 */
package com.fentara.app.entity.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttractionFile implements Parcelable {

    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("video_file")
    private String videoFile;
    @SerializedName("audio_file")
    private String audioFile;

    public AttractionFile() {
    }

    /**
     * Reading order must stay fileName, fileType, videoFile, audioFile; swapping two lines here or
     * in writeToParcel would silently put each string into the wrong field.
     */
    protected AttractionFile(Parcel in) {
        fileName = in.readString();
        fileType = in.readString();
        videoFile = in.readString();
        audioFile = in.readString();
    }

    /**
     * Parcelable requires this field; createTypedArrayList in InstituteAttractionResponse calls
     * createFromParcel once per list element.
     */
    public static final Creator<AttractionFile> CREATOR = new Creator<AttractionFile>() {
        @Override
        public AttractionFile createFromParcel(Parcel in) {
            return new AttractionFile(in);
        }

        @Override
        public AttractionFile[] newArray(int size) {
            return new AttractionFile[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getAudioFile() {
        return audioFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(videoFile);
        dest.writeString(audioFile);
    }
}
