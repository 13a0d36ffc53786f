package com.belverix.android.model;

/**
 * One ad from GetCarouselImage (NewsInfoID, Title, ImageUrl, Url, KeepTime). name is the cached
 * image's file name in the "adCache" folder: the id plus the ImageUrl's extension, e.g. "42.jpg".
 * Stored by AdRepository as Gson JSON.
 */
public class CarouselImage {
    private int id;
    private String title;
    private String imageUrl;
    private String skipUrl;
    private int keepTime;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    /**
     * Seconds the ad stays on screen.
     */
    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
