package com.dalnerio.model;

/**
 * Reply of the upload endpoints; image is the URL the server stored the file under.
 */
public class ImageResponse {
    private boolean success;
    private String image, message;

    public boolean isSuccess() { return success; }
    public String getImage() { return image; }
    public String getMessage() { return message; }
}
