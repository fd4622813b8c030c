/*
 * Record of a bucket with its name, id, cover URL, cover id and a count, all set by the single
 * constructor; the fields are public and can change later.
 */
package com.example.guangpinhui.shpmall.entity;

public class BucketInfo {
    public String bunketName;
    public String bunketId;
    public String bucketCoverUrl;
    public String bucketCoverId;


    public int count ;  //photo数量


    /**
     * Builds a debug string such as BucketInfo{bunketName='a', ..., count=3}; null fields print as
     * null.
     */
    @Override
    public String toString() {
        return "BucketInfo{" +
                "bunketName='" + bunketName + '\'' +
                ", bunketId='" + bunketId + '\'' +
                ", bucketCoverUrl='" + bucketCoverUrl + '\'' +
                ", bucketCoverId='" + bucketCoverId + '\'' +
                ", count=" + count +
                '}';
    }

    public BucketInfo (String bunketName, String bunketId, String bucketCoverUrl, String bucketCoverId, int count) {
        this.bunketName = bunketName;
        this.bunketId = bunketId;
        this.bucketCoverUrl = bucketCoverUrl;
        this.bucketCoverId = bucketCoverId;
        this.count = count;
    }

}
