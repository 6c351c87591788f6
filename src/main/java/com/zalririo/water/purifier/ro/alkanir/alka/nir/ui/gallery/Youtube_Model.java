/*
 * Plain holder for one video row: setters fill an id, a title, a link and a creation date one by
 * one, and getters return only the title and link that the video rows read.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.gallery;

/**
 * One product video.
 */
public class Youtube_Model {
    private String id, videotitle, videourl, createddate;

    public void setId(String id) {
        this.id = id;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }
}
